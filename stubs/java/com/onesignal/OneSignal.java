// Stands in for the OneSignal push SDK (not served here): the permission request is accepted.
package com.onesignal;

public final class OneSignal {
    private static final Notifications NOTIFICATIONS = new Notifications();

    private OneSignal() {
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    /**
     * requestPermission never prompts the user and never runs the continuation.
     */
    public static final class Notifications {
        /** Accepts the request; with no push service, nothing else happens. */
        public void requestPermission(boolean fallbackToSettings, Continue continuation) {
        }
    }
}
