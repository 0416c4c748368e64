// Stand-in for the edna push SDK, which is not served: the one member NotificationService calls, and the
// action and extras' names of the broadcast by which the SDK hands the app a push (PushReceiver reads them).
// There is no push service here to tell that a message was read.
package com.edna.android.push_lite;

import android.content.Context;

public final class PushController {

    public static final String ACTION_PUSH_RECEIVED = "com.edna.android.push_lite.ACTION_PUSH_RECEIVED";
    public static final String EXTRA_MESSAGE_ID = "com.edna.android.push_lite.EXTRA_MESSAGE_ID";
    public static final String EXTRA_MESSAGE_TEXT = "com.edna.android.push_lite.EXTRA_MESSAGE_TEXT";
    public static final String EXTRA_PUSH_TYPE = "com.edna.android.push_lite.EXTRA_PUSH_TYPE";
    public static final String EXTRA_ENTITY_ID = "com.edna.android.push_lite.EXTRA_ENTITY_ID";
    public static final String EXTRA_UNREAD_MESSAGES = "com.edna.android.push_lite.EXTRA_UNREAD_MESSAGES";

    private static PushController instance;

    private PushController() {
    }

    public static synchronized PushController getInstance(final Context context) {
        if (instance == null) {
            instance = new PushController();
        }
        return instance;
    }

    public void notifyMessageRead(final String messageId) {
    }
}
