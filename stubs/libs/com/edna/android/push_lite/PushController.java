// Stand-in for the edna push SDK, which is not served: the one member NotificationService calls.
// There is no push service here to tell that a message was read.
package com.edna.android.push_lite;

import android.content.Context;

public final class PushController {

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
