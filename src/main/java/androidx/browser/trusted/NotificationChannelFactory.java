package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {
    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Id and name share one text, the same id that SupportChannelLookup and Api26Calls use.
     */
    public static NotificationChannel createSupportChannel() {
        return new NotificationChannel("In-app Support", "In-app Support", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
