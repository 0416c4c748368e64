// Stand-in for the edna push SDK, which is not served: the member NotificationService calls, the device's
// push address that MainActivity hands the server (made once at random and kept in the SDK's preferences store,
// so the app's resetMfmsData gives the device a new one), and the action and extras' names of the broadcast by
// which the SDK hands the app a push (PushReceiver reads them). There is no push service here to tell that a
// message was read.
package com.edna.android.push_lite;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushController {

    public static final String ACTION_PUSH_RECEIVED = "com.edna.android.push_lite.ACTION_PUSH_RECEIVED";
    public static final String EXTRA_MESSAGE_ID = "com.edna.android.push_lite.EXTRA_MESSAGE_ID";
    public static final String EXTRA_MESSAGE_TEXT = "com.edna.android.push_lite.EXTRA_MESSAGE_TEXT";
    public static final String EXTRA_PUSH_TYPE = "com.edna.android.push_lite.EXTRA_PUSH_TYPE";
    public static final String EXTRA_ENTITY_ID = "com.edna.android.push_lite.EXTRA_ENTITY_ID";
    public static final String EXTRA_UNREAD_MESSAGES = "com.edna.android.push_lite.EXTRA_UNREAD_MESSAGES";

    private static final String PREFERENCES_STORE = "com.pushserver.android.PreferencesStore";
    private static final String DEVICE_ADDRESS = "deviceAddress";

    private static PushController instance;

    private Context context;

    private PushController() {
    }

    public static synchronized PushController getInstance(final Context context) {
        if (instance == null) {
            instance = new PushController();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** This device's push address: made on first use and kept until the SDK's store is cleared. */
    public String getDeviceAddress() {
        SharedPreferences store = context.getSharedPreferences(PREFERENCES_STORE, Context.MODE_PRIVATE);
        String address = store.getString(DEVICE_ADDRESS, null);
        if (address == null) {
            address = UUID.randomUUID().toString();
            store.edit().putString(DEVICE_ADDRESS, address).apply();
        }
        return address;
    }

    public void notifyMessageRead(final String messageId) {
    }
}
