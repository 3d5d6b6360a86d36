/*
 * Builds and posts a support notification that opens a caller-chosen activity, and decides when an
 * in-app notification task should be handed to the executor. postNotification reads the icon,
 * large-icon and sound resource ids from the key-value store and the title from the app name. It
 * then builds the notification with NotificationCompat. On API 26+ targets it rebuilds the
 * notification through Notification.Builder so that it can carry a channel id.
 * showInAppNotification only dispatches work through ExecutorHopper, choosing a task from the
 * app's foreground and disabled state and a stored preference. Both methods read the instance
 * fields directly, so these fields must be set before either is called.
 */
package app.push2;

import storage.KeyValueStore;
import storage.SharedPrefsStore;
import util.NotifyTask;
import logging.Logger;
import concurrent.exec.ExecutorHopper;
import app.push.NotificationHelper;
import app.util.StringUtils;
import core.AppComponents;
import core.DeviceInfoProvider;
import config.SdkConfig;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.internal.play_billing.g1_2;

import java.lang.ref.WeakReference;

public final class PushNotifier implements Notifier {
    public Context context;
    public SdkConfig sdkConfig;
    public KeyValueStore storage;
    public WeakReference<PushListener> listener;
    public ExecutorHopper executor;

    /**
     * The notification is posted only when it was built, a NotificationManager is available and
     * notifications are enabled for the app. Otherwise the method logs and returns without
     * throwing.
     */
    public static void postNotification(PushNotifier pushNotifier, String str, Class cls) {
        String string;
        Bitmap bitmap;
        Uri uri;
        KeyValueStore keyValueStore = pushNotifier.storage;
        // A stored id of 0 is treated below as not configured.
        int iconId = keyValueStore.getInt("notificationIcon");
        int largeIconId = keyValueStore.getInt("notificationLargeIcon");
        int soundId = keyValueStore.getInt("notificationSoundId");
        String appName = ((DeviceInfoProvider) pushNotifier.sdkConfig).getAppName();
        // When StringUtils.isNotEmpty rejects str, the content text becomes an empty string.
        if (!StringUtils.isNotEmpty(str)) {
            string = "";
        } else {
            string = str;
        }
        Logger.log(null, "SDKXNotif", "Creating Support notification :\n Title : ".concat(appName));
        Context context = pushNotifier.context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The application logo is preferred, and the launcher icon is used when no logo is set.
        // This value is the fallback small icon.
        int appIcon = applicationInfo.logo;
        if (appIcon == 0) {
            appIcon = applicationInfo.icon;
        }
        // Fall back to the app's own icon when the configured one is missing
        if (iconId != 0) {
            try {
                // An id that no longer resolves makes getResourceName throw
                // Resources.NotFoundException, which the catch maps to the same fallback.
                if (context.getResources().getResourceName(iconId) == null) {
                    iconId = appIcon;
                }
            } catch (Resources.NotFoundException e) {
                iconId = appIcon;
            }
        } else {
            iconId = appIcon;
        }
        boolean largeIconFound = false;
        // The large icon is optional: when the id is 0 or does not resolve, the bitmap stays null
        // and setLargeIcon is skipped.
        if (largeIconId != 0) {
            try {
                largeIconFound = context.getResources().getResourceName(largeIconId) != null;
            } catch (Resources.NotFoundException e) {
                largeIconFound = false;
            }
        }
        if (largeIconFound) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), largeIconId);
        } else {
            bitmap = null;
        }
        // The extras tell the launched activity which mode to use and that the launch came from a
        // notification.
        Intent intent = new Intent(context, (Class<?>) cls);
        intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
        intent.putExtra("source", "notification");
        // FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(268435456);
        // FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE
        PendingIntent activity = PendingIntent.getActivity(context, 50, intent, 335544320);
        // The builder is created without a channel id. On API 26+ targets the channel is attached
        // later through recoverBuilder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(iconId);
        builder.setContentTitle(appName);
        builder.setContentText(string);
        builder.setContentIntent(activity);
        builder.setAutoCancel(true);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        // If ResourceUri.resourceUri returns null for the stored id, the default-sound branch
        // below is used, the same as when no sound is configured.
        if (soundId != 0) {
            uri = ResourceUri.resourceUri(soundId, context);
        } else {
            uri = null;
        }
        // Without a custom sound the default sound is used; vibration only when allowed
        if (uri == null) {
            if (NotificationHelper.isVibrationEnabled(context)) {
                builder.setDefaults(-1);
            } else {
                builder.setDefaults(5);
            }
        } else {
            builder.setSound(uri);
            if (NotificationHelper.isVibrationEnabled(context)) {
                builder.setDefaults(6);
            } else {
                builder.setDefaults(4);
            }
        }
        Notification build = builder.build();
        // The channel is applied only when both the device and the app's target SDK are 26 or
        // higher. If reading targetSdkVersion throws, it stays 0 and the compat-built notification
        // is posted unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            int targetSdkVersion = 0;
            try {
                targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            } catch (Exception e) {
                Logger.log(e, "AppUtil", "Target SDK version not found");
            }
            if (targetSdkVersion >= 26) {
                Notification.Builder recoverBuilder = Notification.Builder.recoverBuilder(context, build);
                String channelId = keyValueStore.getString("notificationChannelId");
                // With no configured channel id, the fixed "In-app Support" channel is used. It is
                // created once, with the stored sound if that resolves, and reused on later calls.
                if (StringUtils.isBlank(channelId)) {
                    // No channel configured: use the default support channel, creating it if needed
                    NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);
                    if (notificationManager != null) {
                        NotificationChannel existingChannel = androidx.browser.trusted.SupportChannelLookup.find(notificationManager);
                        if (existingChannel == null) {
                            NotificationChannel channel = androidx.browser.trusted.NotificationChannelFactory.createSupportChannel();
                            androidx.browser.trusted.ChannelAndClipCalls.clearDescription(channel);
                            Uri resourceUri = ResourceUri.resourceUri(keyValueStore.getInt("notificationSoundId"), context);
                            if (resourceUri != null) {
                                channel.setSound(resourceUri, new AudioAttributes.Builder().build());
                            }
                            notificationManager.createNotificationChannel(channel);
                        }
                    }
                    channelId = "In-app Support";
                } else {
                    // When a custom channel id is configured, any channel that
                    // SupportChannelLookup.find returns is deleted. The configured channel itself
                    // is not created here.
                    NotificationManager notificationManager2 = NotificationHelper.getNotificationManager(context);
                    if (notificationManager2 != null) {
                        NotificationChannel existingChannel = androidx.browser.trusted.SupportChannelLookup.find(notificationManager2);
                        if (existingChannel != null) {
                            androidx.browser.trusted.Api26Calls.deleteSupportChannel(notificationManager2);
                        }
                    }
                }
                // Rebuilding replaces the compat notification, so the posted notification carries
                // the chosen channel id.
                androidx.browser.trusted.Api26Calls.setChannelId(recoverBuilder, channelId);
                build = recoverBuilder.build();
            }
        }
        Logger.log(null, "notifMngr", "Notification built, trying to post now.");
        if (build == null) {
            Logger.log(null, "AppUtil", "notification is null, not showing.");
            return;
        }
        NotificationManager notificationManager3 = NotificationHelper.getNotificationManager(context);
        if (notificationManager3 == null) {
            Logger.log(null, "AppUtil", "NotificationManager is null, not showing.");
            return;
        }
        try {
            // If the user has disabled notifications for the app, nothing is posted. Only the flag
            // is logged.
            boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            Logger.log(null, "AppUtil", "areNotificationAllowed : " + areNotificationsEnabled);
            if (areNotificationsEnabled) {
                // The tag is derived from the target class and the id is fixed. A second call for
                // the same class therefore replaces the earlier notification, while a different
                // class gets its own.
                String tag = "hsft_notification_tag_" + cls.getName();
                Logger.log(null, "AppUtil", "Showing notification : Tag : " + tag);
                notificationManager3.notify(tag, 121, build);
            }
        } catch (Exception e) {
            Logger.logError("AppUtil", "Error showing notification", e);
        }
    }

    /**
     * In the foreground, a NotifyTask is posted and str is not used. When the app is disabled,
     * nothing happens. Otherwise a task carrying str is posted only if the stored preference is
     * true.
     */
    public final void showInAppNotification(String str) {
        AppComponents appComponents = AppComponents.instance;
        boolean z = appComponents.isForeground;
        ExecutorHopper executorHopper = this.executor;
        if (z) {
            executorHopper.postThenNotify(new NotifyTask(2, this));
            return;
        }
        if (appComponents.isDisabled) {
            return;
        }
        // The preference defaults to false, so nothing is posted until it is explicitly enabled.
        // The cast requires the storage delegate to be a SharedPrefsStore, or a ClassCastException
        // is thrown.
        if (((SharedPrefsStore) this.storage.delegate).prefs.getBoolean("enable_inapp_notificaiton", false)) {
            executorHopper.postThenNotify(new g1_2(this, str, 6, false));
        }
    }
}
