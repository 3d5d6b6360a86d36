/*
 * Builds and posts an Android notification for the in-app support chat, and decides when to
 * schedule that work on a new message. onNewMessage checks the shared AppComponents.instance flags
 * and a stored preference, then hands a task to the scheduler. showNotification reads icon, sound
 * and channel ids from config and the title from the session. It builds a notification that opens
 * the given activity class, moves it onto a channel on Android O and later, and posts it under a
 * tag derived from that class. The public fields are read directly, so they must be set before
 * either method runs.
 */
package support.push;

import app.analytics.NotificationTask;
import config.ConfigReader;
import app.settings.DeferredAction;
import executor.TaskExecutor;
import sdk.core.AppComponents;
import state.UserSession;
import app.push.NotificationHelper;
import app.util.StringUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import logging.Logger;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;

public final class SupportNotifier implements NotificationSink {

    /**
     * Runs the deferred tasks that onNewMessage creates.
     */
    public TaskExecutor scheduler;
    public WeakReference<UpdateListener> listener;
    /**
     * Context used for resources, intents, the notification manager and application info.
     */
    public PelriRelV6App app;
    public UserSession settings;
    /**
     * Source of the notification icon, large icon, sound and channel ids; a zero id means not
     * configured.
     */
    public ConfigReader config;

    /**
     * Static but instance-bound: notifier and its app, settings and config fields must be
     * non-null. Never throws from posting, because those errors are caught and logged below.
     */
    public static void showNotification(SupportNotifier notifier, String subtitle, Class baseClass) {
        PelriRelV6App app = notifier.app;
        UserSession settings = notifier.settings;
        ConfigReader config = notifier.config;

        int smallIconId = config.getInt("notificationIcon");
        int largeIconId = config.getInt("notificationLargeIcon");
        int soundId = config.getInt("notificationSoundId");

        String title = settings.getTitle();
        // Keeps setContentText from receiving null; a rejected subtitle becomes an empty line.
        if (!StringUtils.isNotEmpty(subtitle)) {
            subtitle = "";
        }

        Bitmap largeIcon = null;
        Logger.log(null, "SDKXNotif", "Creating Support notification :\n Title : ".concat(title));
        // Small icon falls back from the app logo to the app icon when the logo is 0. A configured
        // id replaces it only if the resource name resolves; NotFoundException is swallowed so the
        // fallback stays.
        int smallIcon = app.getApplicationInfo().logo;
        if (smallIcon == 0) {
            smallIcon = app.getApplicationInfo().icon;
        }

        if (smallIconId != 0) {
            try {
                String smallIconName = app.getResources().getResourceName(smallIconId);
                if (smallIconName != null) {
                    smallIcon = smallIconId;
                }
            } catch (Resources.NotFoundException e) {
            }
        }

        // Large icon stays null, and is never set on the builder, unless the configured id
        // resolves to a resource.
        if (largeIconId != 0) {
            try {
                String largeIconName = app.getResources().getResourceName(largeIconId);
                if (largeIconName != null) {
                    largeIcon = BitmapFactory.decodeResource(app.getResources(), largeIconId);
                }
            } catch (Resources.NotFoundException e) {
            }
        }

        Intent intent = new Intent(app, baseClass);
        intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
        intent.putExtra("source", "notification");
        // Required because the activity is started from a notification rather than from an
        // existing activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // CANCEL_CURRENT replaces any earlier PendingIntent for request code 50, so the extras are
        // always current. IMMUTABLE is mandatory when targeting Android 12 or later.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        flags |= PendingIntent.FLAG_IMMUTABLE;

        PendingIntent contentIntent = PendingIntent.getActivity(app, 50, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
        builder.setSmallIcon(smallIcon).setContentTitle(title).setContentText(subtitle).setContentIntent(contentIntent).setAutoCancel(true);

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // Four cases: no custom sound plus vibrate mode gives DEFAULT_ALL; no sound without
        // vibrate gives lights and default sound. A custom sound gives lights plus vibrate, or
        // lights only. The custom sound is never combined with DEFAULT_SOUND, so it is not
        // overridden.
        Uri soundUri = ResourceUris.fromResourceId(app, soundId);
        if (soundUri == null) {
            if (NotificationHelper.isVibrateMode(app)) {
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_SOUND);
            }
        } else {
            builder.setSound(soundUri);
            if (NotificationHelper.isVibrateMode(app)) {
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE);
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
            }
        }
        Notification notification = builder.build();

        // From Android O on, the notification has to be posted on a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int targetSdkVersion;
            try {
                targetSdkVersion = app.getApplicationInfo().targetSdkVersion;
            } catch (Exception e) {
                Logger.log(e, "AppUtil", "Target SDK version not found");
                // A failed lookup yields 0, which skips the channel step and posts the
                // notification as built above.
                targetSdkVersion = 0;
            }
            if (targetSdkVersion >= 26) {
                // Rebuilds a platform builder from the finished notification so only the channel
                // id changes, without repeating every setter.
                Notification.Builder channelBuilder = Notification.Builder.recoverBuilder(app, notification);
                String channelId = config.getString("notificationChannelId");
                // With no configured channel, a support channel is created only when the lookup
                // finds none, so repeated calls do not recreate it. Its sound comes from the same
                // notificationSoundId key.
                if (StringUtils.isEmpty(channelId)) {
                    // No channel configured: create the default support channel if missing
                    NotificationManager manager = NotificationHelper.getNotificationManager(app);
                    if (manager != null && androidx.browser.trusted.SupportChannelLookup.find(manager) == null) {
                        NotificationChannel channel = androidx.browser.trusted.NotificationChannelFactory.createSupportChannel();
                        androidx.browser.trusted.ChannelAndClipCalls.clearDescription(channel);
                        Uri channelSoundUri = ResourceUris.fromResourceId(app, config.getInt("notificationSoundId"));
                        if (channelSoundUri != null) {
                            channel.setSound(channelSoundUri, new AudioAttributes.Builder().build());
                        }
                        manager.createNotificationChannel(channel);
                    }
                    // This literal becomes the channel the notification is posted on.
                    channelId = "In-app Support";
                } else {
                    // A custom channel is configured: drop the default support channel
                    NotificationManager manager = NotificationHelper.getNotificationManager(app);
                    // With a custom channel configured, an existing default support channel is
                    // removed so only the configured one remains.
                    if (manager != null && androidx.browser.trusted.SupportChannelLookup.find(manager) != null) {
                        androidx.browser.trusted.Api26Calls.deleteSupportChannel(manager);
                    }
                }
                androidx.browser.trusted.Api26Calls.setChannelId(channelBuilder, channelId);
                notification = channelBuilder.build();
            }
        }

        Logger.log(null, "notifMngr", "Notification built, trying to post now.");
        if (notification == null) {
            Logger.log(null, "AppUtil", "notification is null, not showing.");
        } else {
            NotificationManager manager = NotificationHelper.getNotificationManager(app);
            if (manager == null) {
                Logger.log(null, "AppUtil", "NotificationManager is null, not showing.");
            } else {
                try {
                    // When the user has turned notifications off, nothing is posted and only this
                    // flag is logged.
                    boolean areNotificationsEnabled = NotificationManagerCompat.from(app).areNotificationsEnabled();
                    Logger.log(null, "AppUtil", "areNotificationAllowed : " + areNotificationsEnabled);
                    if (areNotificationsEnabled) {
                        // Same tag plus fixed id 121 means a later call with the same baseClass
                        // replaces the shown notification instead of adding a second one.
                        String tag = "hsft_notification_tag_".concat(baseClass.getName());
                        Logger.log(null, "AppUtil", "Showing notification : Tag : " + tag);
                        manager.notify(tag, 121, notification);
                    }
                } catch (Exception e) {
                    Logger.logError("AppUtil", "Error showing notification", e);
                }
            }
        }
    }

    /**
     * While the chat screen is visible, this schedules DeferredAction and returns, whatever the
     * foreground state. Otherwise a NotificationTask is scheduled only in the background and only
     * when the preference is true (default false). Any other case does nothing.
     */
    public final void onNewMessage(String subtitle) {
        TaskExecutor scheduler = this.scheduler;
        AppComponents appState = AppComponents.instance;
        if (appState.chatScreenVisible) {
            scheduler.execute(new DeferredAction(3, this));
            return;
        }
        if (!appState.appInForeground && config.store.preferences.getBoolean("enable_inapp_notificaiton", false)) {
            scheduler.execute(new NotificationTask(3, this, subtitle));
        }
    }
}
