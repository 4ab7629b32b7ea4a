/*
 * Builds an Android notification channel group from an id and display name through one static
 * call.
 */
package app.notification;

import android.app.NotificationChannelGroup;

public abstract class NotificationChannelGroupFactory {
    public static NotificationChannelGroup createNotificationChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
