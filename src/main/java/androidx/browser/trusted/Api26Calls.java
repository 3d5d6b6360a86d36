/*
 * Wraps Android framework calls from API level 26 (notification channel ids, the job service
 * engine binder, the storage-not-low job constraint and starting a foreground service) as
 * stateless static methods. Each passes its arguments straight through, so callers must reach them
 * only on API 26 or higher.
 */
package androidx.browser.trusted;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import android.app.job.JobServiceEngine;

public final class Api26Calls {
    public static void deleteSupportChannel(NotificationManager notificationManager) {
        // Deletes the same "In-app Support" channel id that NotificationChannelFactory.createSupportChannel creates and SupportChannelLookup looks up.
        notificationManager.deleteNotificationChannel("In-app Support");
    }

    public static IBinder getBinder(JobServiceEngine jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // A service started this way must call startForeground soon after starting, or the system
        // stops it.
        context.startForegroundService(intent);
    }
}
