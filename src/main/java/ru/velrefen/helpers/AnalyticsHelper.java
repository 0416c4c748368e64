/*
 * Writes every analytics call to the Android log under the tag "Analytics" rather than sending it
 * anywhere. Each static method formats its arguments into one info line, so calls need no setup
 * and no order.
 */
package ru.velrefen.helpers;

import android.util.Log;

import ru.velrefen.helpers.analytics.AppEvent;

/**
 * The app's analytics: events are written to the log.
 */
public final class AnalyticsHelper {

    private static final String TAG = "Analytics";

    private AnalyticsHelper() { }

    public static void setEndpoint(final String endpoint) {
        Log.i(TAG, "endpoint: " + endpoint);
    }

    public static void sendEvent(final String category, final String action) {
        Log.i(TAG, "event: " + category + " | " + action);
    }

    public static void sendEvent(final String category, final String action, final String label) {
        Log.i(TAG, "event: " + category + " | " + action + " | " + label);
    }

    public static void sendScreenEvent(final String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public static void trackEvent(final AppEvent event) {
        // The " | parameter" part is added only when the event has a parameter, so a parameterless
        // event logs as "track: meters_all". The event itself must be non-null because getName is
        // called on it.
        Log.i(TAG, "track: " + event.getName()
                + (event.getParameter() != null ? " | " + event.getParameter() : ""));
    }
}
