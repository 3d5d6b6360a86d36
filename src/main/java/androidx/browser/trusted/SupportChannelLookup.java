/*
 * Looks up the channel by the same "In-app Support" id that the factory creates and Api26Calls
 * deletes; the framework returns null when no such channel exists.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class SupportChannelLookup {
    public static NotificationChannel find(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("In-app Support");
    }
}
