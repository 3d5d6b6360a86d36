/*
 * Asks the given NotificationManager for the notification channel whose id is "In-app Support".
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class c {
    public static NotificationChannel c(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("In-app Support");
    }
}
