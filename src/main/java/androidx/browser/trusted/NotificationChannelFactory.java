package androidx.browser.trusted;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, 3);
    }

    /**
     * Id and name share one text, the same id that SupportChannelLookup and Api26Calls use.
     */
    public static NotificationChannel createSupportChannel() {
        return new NotificationChannel("In-app Support", "In-app Support", 3);
    }
}
