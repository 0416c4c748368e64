/*
 * Repackages a push broadcast into a work Intent for NotificationService. Unread messages, when
 * present, go in as a parcelable list. A single message's text, id, type and entity id are copied
 * only when a message id is present. The work is enqueued in every case, even if neither part was
 * found.
 */
package ru.velrefen.pushes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.edna.android.push_lite.PushController
import com.edna.android.push_lite.repo.push.remote.model.PushMessage

/** Takes the push SDK's broadcast of a push and hands it on to NotificationService under the service's extras. */
class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val work = Intent()
        intent.getParcelableArrayListExtra<PushMessage>(PushController.EXTRA_UNREAD_MESSAGES)
            ?.let { work.putParcelableArrayListExtra(NotificationService.ACTION_ADD_UNREAD_MESSAGE, it) }
        // The id alone decides. Text, type or entity id missing from the broadcast go in as null.
        if (intent.hasExtra(PushController.EXTRA_MESSAGE_ID)) {
            work.putExtra(NotificationService.MESSAGE_EXTRA, intent.getStringExtra(PushController.EXTRA_MESSAGE_TEXT))
                .putExtra(NotificationService.PUSH_ID_EXTRA, intent.getStringExtra(PushController.EXTRA_MESSAGE_ID))
                .putExtra(NotificationService.PUSH_TYPE_EXTRA, intent.getStringExtra(PushController.EXTRA_PUSH_TYPE))
                .putExtra(NotificationService.ENTITY_ID_EXTRA, intent.getStringExtra(PushController.EXTRA_ENTITY_ID))
        }
        NotificationService.enqueueWork(context, work)
    }
}
