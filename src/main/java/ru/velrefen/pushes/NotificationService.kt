/*
 * Turns push payloads delivered as work intents into system notifications, queued through
 * JobIntentService under one fixed job id. onHandleWork reads two independent payload shapes from
 * the same intent: a list of library PushMessage objects, and a single message described by id,
 * text, type and entity extras. Each message goes through showMessage, which builds and posts the
 * notification, adds a tap action only for registered users, and reports the message as read to
 * PushController. getPendingIntent maps the push type to one helper per type, and each helper
 * fills a navigation bundle keyed for MainActivity.
 */
package ru.velrefen.pushes

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edna.android.push_lite.PushController
import com.edna.android.push_lite.repo.push.remote.model.PushMessage

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.fragments.BillsTabFragment
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.screens.base.PlaceholderFragment
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.widgets.NavigationSections

class NotificationService : JobIntentService() {

    companion object {
        const val ACTION_ADD_UNREAD_MESSAGE = "ru.velrefen.pushes.NotificationService.ACTION_ADD_UNREAD_MESSAGE"
        const val MESSAGE_EXTRA = "ru.velrefen.pushes.NotificationService.MESSAGE_EXTRA"
        const val PUSH_ID_EXTRA = "ru.velrefen.pushes.NotificationService.PUSH_ID_EXTRA"
        const val PUSH_TYPE_EXTRA = "ru.velrefen.pushes.NotificationService.PUSH_TYPE_EXTRA"
        const val ENTITY_ID_EXTRA = "ru.velrefen.pushes.NotificationService.ENTITY_ID_EXTRA"

        const val NEW_CHAT_MESSAGE_ACTION =
            "ru.velrefen.pushes.NotificationService.NEW_CHAT_MESSAGE_ACTION"

        /**
         * JobIntentService expects the same job id for all work enqueued to this class, so every
         * enqueueWork call shares this constant.
         */
        private const val JOB_ID = 1289

        /**
         * Both arguments are forced non-null, so a null context or intent throws
         * NullPointerException here instead of being skipped.
         */
        fun enqueueWork(context: Context?, work: Intent?) {
            JobIntentService.enqueueWork(context!!, NotificationService::class.java, JOB_ID, work!!)
        }
    }

    /**
     * The list block and the single-message block do not exclude each other, so one intent
     * carrying both payloads posts notifications for all of them.
     */
    override fun onHandleWork(intent: Intent) {
        // The list is read under the action constant used as an extra key, and a missing list
        // becomes empty. These messages pass empty type and entity strings, so their notifications
        // open the plain MainActivity intent with no navigation extras.
        val messages = intent.getParcelableArrayListExtra<PushMessage>(ACTION_ADD_UNREAD_MESSAGE) ?: ArrayList()
        if (!messages.isEmpty()) {
            for (pushMessage in messages) {
                showMessage(pushMessage.messageId, pushMessage.shortMessage, "", "")
            }
        }

        // Both the id and the text extras must be present. Type and entity fall back to empty
        // strings, which getPendingIntent maps to UNDEFINED.
        if (intent.hasExtra(MESSAGE_EXTRA) && intent.hasExtra(PUSH_ID_EXTRA)) {
            val pushType = intent.getStringExtra(PUSH_TYPE_EXTRA) ?: ""
            val entityId = intent.getStringExtra(ENTITY_ID_EXTRA) ?: ""
            // This check ignores case, but valueOf in getPendingIntent does not. For example, a
            // type of "ticket_message" sends the broadcast below, yet its notification opens the
            // plain MainActivity intent.
            if (PushAttributes.Type.TICKET_MESSAGE.name.equals(pushType, ignoreCase = true)) {
                val repository = LocalRepository.getInstance()
                // The broadcast goes out only while a chat is marked open. The notification below
                // is posted either way.
                if (repository.isChatOpened) {
                    val chatMessageIntent = Intent().setAction(NEW_CHAT_MESSAGE_ACTION)
                    LocalBroadcastManager
                            .getInstance(applicationContext)
                            .sendBroadcast(chatMessageIntent)
                }
            }
            showMessage(
                    intent.getStringExtra(PUSH_ID_EXTRA),
                    intent.getStringExtra(MESSAGE_EXTRA),
                    pushType,
                    entityId)
        }
    }

    /**
     * Posts one notification per call and then marks the message read, even when no
     * NotificationManager is available. The type and entity strings are used only to build the tap
     * action.
     */
    private fun showMessage(messageIdStr: String?, messageText: String?, pushTypeStr: String, entityIdStr: String) {
        val context = App.getContext()
        // On Android O and later the builder must name a channel. The same id is registered below
        // before notify is called.
        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, "monarch_base_channel_id")
            else Notification.Builder(context)

        builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.notification))
            .setTicker(messageText)
            .setContentText(messageText)
            .setStyle(Notification.BigTextStyle().bigText(messageText))
            .setSmallIcon(R.drawable.ic_default_service)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setWhen(System.currentTimeMillis())

        val repository = LocalRepository.getInstance()
        // Unregistered users get a notification with no content intent, so tapping it navigates
        // nowhere.
        if (repository.isRegistered) {
            builder.setContentIntent(getPendingIntent(context, pushTypeStr, entityIdStr))
        }

        val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with this id does not reset the user's
                // settings for it, so this runs before every notify.
                manager.createNotificationChannel(
                        NotificationChannel(
                            "monarch_base_channel_id",
                            "monarch Channel",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                )
            }
            // The notification id is the hashCode of the message id, so a repeat of the same
            // message id replaces its earlier notification. Every message with a null id uses 0,
            // so those messages replace each other.
            manager.notify(messageIdStr?.hashCode() ?: 0, builder.build())
        }

        PushController.getInstance(context).notifyMessageRead(messageIdStr)
    }

    private fun getPendingIntent(context: Context, pushTypeStr: String, entityId: String): PendingIntent {
        // valueOf is case-sensitive and throws for an empty or unknown name. For example, both ""
        // and "ticket" become UNDEFINED.
        val pushType =
            try { PushAttributes.Type.valueOf(pushTypeStr) }
            catch (e: Exception) { PushAttributes.Type.UNDEFINED }

        val bundle = Bundle()
        bundle.putBoolean("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
        // Branches that take entityId read it as a decimal Long; an empty or non-numeric id is
        // passed as -1, which MainActivity reads as no entity. The else branch ignores this bundle,
        // so OPEN_FROM_PUSH_EXTRA is only sent for recognised types.
        val intent = when (pushType) {
            PushAttributes.Type.TICKET -> ticketIntent(bundle, entityId)
            PushAttributes.Type.TICKET_MESSAGE -> ticketMessageIntent(bundle, entityId)
            PushAttributes.Type.NEWS -> newsIntent(bundle, entityId)
            PushAttributes.Type.NEWS_COMMENT -> newsCommentIntent(bundle, entityId)
            PushAttributes.Type.BILL -> billIntent(bundle, entityId)
            PushAttributes.Type.BILLS -> billsIntent(bundle)
            PushAttributes.Type.PERSONAL_ACCOUNT_UTILITIES -> personalAccountUtilitiesIntent(bundle, entityId)
            PushAttributes.Type.PERSONAL_ACCOUNT_REPAIRS -> personalAccountRepairsIntent(bundle, entityId)
            PushAttributes.Type.METERS_CONFIGURATION_ITEM -> metersConfigurationItemIntent(bundle, entityId)
            PushAttributes.Type.NEW_DOCUMENT -> newDocumentIntent(bundle)
            else -> Intent(context, MainActivity::class.java)
        }.apply {
            // If MainActivity already exists in the task, the activities above it are cleared and
            // it receives this intent through onNewIntent instead of a new instance being started.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // A distinct action keeps pending intents of different pushes apart
        val action = pushTypeStr + entityId
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }
        // The request code is the type's ordinal, so every UNDEFINED push shares one code whatever
        // its raw type text. PendingIntent matching ignores extras, so the code and the action
        // together tell pushes apart. For example, TICKET pushes for entities 42 and 43 differ
        // only by action.
        return PendingIntent.getActivity(context, pushType.ordinal, intent, 0)
    }

    /**
     * Ticket and ticket-message pushes open the same request screen and differ only in the tab
     * index: 0 here and 1 in ticketMessageIntent.
     */
    private fun ticketIntent(navigationBundle: Bundle, entityId: String): Intent {
        // Screens, sections and tabs are passed as enum ordinals, so reordering any of those enums
        // changes where a push leads.
        navigationBundle.putInt(
                "MainActivity.SCREEN_NAVIGATION_EXTRA",
                PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
        )
        navigationBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", 0)
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    private fun ticketMessageIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.SCREEN_NAVIGATION_EXTRA",
                PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
        )
        navigationBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", 1)
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    /**
     * News and news-comment pushes share the dashboard section and differ only in the tab constant
     * taken from MainActivity.
     */
    private fun newsIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.DASHBOARD.ordinal
        )
        navigationBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", MainActivity.NEWS_TAB_NAVIGATION)
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    private fun newsCommentIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.DASHBOARD.ordinal
        )
        navigationBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", MainActivity.NEWS_COMMENT_TAB_NAVIGATION)
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    private fun billIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.BILLS.ordinal
        )
        navigationBundle.putInt(
                "MainActivity.TAB_NAVIGATION_EXTRA",
                BillsTabFragment.Tabs.BILLS.ordinal
        )
        // This inner section is a fixed number, unlike the summary helpers, which pass a
        // PaymentInfo.Type ordinal.
        navigationBundle.putInt("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", 546)
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    /**
     * Opens the bills tab with no entity id and no inner section, so any entity sent with a BILLS
     * push is dropped.
     */
    private fun billsIntent(navigationBundle: Bundle): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.BILLS.ordinal
        )
        navigationBundle.putInt(
                "MainActivity.TAB_NAVIGATION_EXTRA",
                BillsTabFragment.Tabs.BILLS.ordinal
        )
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    /**
     * Utilities and repairs pushes share the bills section and summary tab. The PaymentInfo.Type
     * ordinal in the inner section is the only extra that separates them.
     */
    private fun personalAccountUtilitiesIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.BILLS.ordinal
        )
        navigationBundle.putInt(
                "MainActivity.TAB_NAVIGATION_EXTRA",
                BillsTabFragment.Tabs.SUMMARY.ordinal
        )
        navigationBundle.putInt(
                "MainActivity.INNER_SECTION_NAVIGATION_EXTRA",
                PaymentInfo.Type.UTILITIES.ordinal
        )
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    private fun personalAccountRepairsIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.BILLS.ordinal
        )
        navigationBundle.putInt(
                "MainActivity.TAB_NAVIGATION_EXTRA",
                BillsTabFragment.Tabs.SUMMARY.ordinal
        )
        navigationBundle.putInt(
                "MainActivity.INNER_SECTION_NAVIGATION_EXTRA",
                PaymentInfo.Type.REPAIR.ordinal
        )
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    /**
     * Only the bottom section and the entity id are set. No tab or inner-section extra is sent for
     * meters.
     */
    private fun metersConfigurationItemIntent(navigationBundle: Bundle, entityId: String): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.COUNTERS.ordinal
        )
        navigationBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", entityId.toLongOrNull() ?: -1L)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }

    /**
     * Like billsIntent, this carries no entity id, because getPendingIntent does not pass one for
     * NEW_DOCUMENT.
     */
    private fun newDocumentIntent(navigationBundle: Bundle): Intent {
        navigationBundle.putInt(
                "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                NavigationSections.DASHBOARD.ordinal
        )
        navigationBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", MainActivity.NEW_DOCUMENT_TAB_NAVIGATION)
        return MainActivity.getPendingIntent(this, navigationBundle)
    }
}
