/*
 * Builds and posts the app's push notifications. showNotification maps a push type string to a
 * channel id and fills a NotificationCompat builder with the title, text, icons, vibration and
 * lights. Below Android O it also picks a sound for each type, because there the sound belongs to
 * the notification and not the channel. createChannel builds the matching channel for Android O
 * and later, with a raw sound resource, vibration and green lights. Both use the shared
 * vibrationPattern, and a tap on any notification opens SplashActivity with the notification id as
 * an extra.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RawRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class NotificationHelper {
    /**
     * In Android vibration patterns the values alternate off and on in milliseconds, starting with
     * an off delay: wait 500, vibrate 400, pause 300, vibrate 700. The channel and the builder
     * share this array so both vibrate the same way.
     */
    public static final long[] vibrationPattern = {500, 400, 300, 700};

    /** The system notification service. */
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Whether notifications may vibrate: the app holds the VIBRATE permission. */
    public static boolean isVibrateMode(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the channel but does not register it; it takes effect only once passed to
     * NotificationManager.createNotificationChannel. After a channel id is registered, Android
     * keeps its sound, vibration and lights, so changes here reach existing installs only under a
     * new id.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(PelriRelV6App app, String channelId,
                                                    @StringRes int name, @StringRes int description,
                                                    @RawRes int soundResId) {
        NotificationChannel channel = androidx.browser.trusted.NotificationChannelFactory.create(channelId, app.getString(name));
        androidx.browser.trusted.ChannelAndClipCalls.clearDescription(channel);
        Uri sound = Uri.parse(String.format(new Locale("en"), "android.resource://%s/%d",
                app.getPackageName(), Integer.valueOf(soundResId)));
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        channel.setDescription(app.getString(description));
        channel.setSound(sound, audioAttributes);
        channel.enableVibration(true);
        // green
        channel.setLightColor(0xFF00FF00);
        channel.enableLights(true);
        channel.setVibrationPattern(vibrationPattern);
        return channel;
    }

    /**
     * Each type comes in a "pushnotif_" and a "pn_" spelling, mapped to one channel: "pn_army" and
     * "pushnotif_army" both give CHANNEL_ID_ARMY, and an unknown type falls back to
     * CHANNEL_ID_COMPLETED. A null type throws NullPointerException in the string switch. The id
     * serves as both the notification id and the PendingIntent request code, so posting again with
     * the same id replaces the earlier notification.
     */
    public static void showNotification(String title, String message, int id, String type, Context context) {
        String channelId;
        switch (type) {
            case "pushnotif_completed":
            case "pn_completed":
                channelId = "CHANNEL_ID_COMPLETED";
                break;
            case "pushnotif_new_realm":
            case "pn_new_realm":
                channelId = "CHANNEL_ID_REALM";
                break;
            case "pushnotif_take_this":
            case "pn_take_this":
                channelId = "CHANNEL_ID_GIFT";
                break;
            case "pushnotif_time":
            case "pn_time":
                channelId = "CHANNEL_ID_TIME";
                break;
            case "pushnotif_army":
            case "pn_army":
                channelId = "CHANNEL_ID_ARMY";
                break;
            default:
                channelId = "CHANNEL_ID_COMPLETED";
                break;
        }

        NotificationCompat.Builder builder;
        // On Android O and later the channel decides sound and importance, and the system does not
        // show a notification whose channel id is not registered.
        builder = new NotificationCompat.Builder(context, channelId);
        int releaseCode = ReleaseConfigurations.buildType;
        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
            builder.setSmallIcon(R.drawable.push_icon_mbc_small);
        } else {
            builder.setSmallIcon(R.drawable.img_ic_push_notification);
        }
        // setDefaults(0) turns off the system default sound, vibration and lights, so only the
        // values set here apply.
        builder.setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setColor(-12303292)
                .setDefaults(0)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_icon))
                .setVibrate(vibrationPattern);

        // Before Android O the sound is set on the notification instead of the channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Mirrors the channel switch: each known type has a raw sound of its own name, and an
            // unknown type gets -1, which selects the device's default notification sound below.
            int resId;
            switch (type) {
                case "pushnotif_army":
                case "pn_army":
                    resId = R.raw.pushnotif_army;
                    break;
                case "pushnotif_completed":
                case "pn_completed":
                    resId = R.raw.pushnotif_completed;
                    break;
                case "pushnotif_take_this":
                case "pn_take_this":
                    resId = R.raw.pushnotif_take_this;
                    break;
                case "pushnotif_new_realm":
                case "pn_new_realm":
                    resId = R.raw.pushnotif_new_realm;
                    break;
                case "pushnotif_time":
                case "pn_time":
                    resId = R.raw.pushnotif_time;
                    break;
                default:
                    resId = -1;
                    break;
            }
            if (resId == -1) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), -1);
            } else {
                builder.setSound(Uri.parse(String.format(new Locale("en"), "android.resource://%s/%d",
                        context.getPackageName(), Integer.valueOf(resId))), -1);
            }
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing SplashActivity in the task to the top and
        // hands it this intent rather than creating a new instance.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("notification_id_extra", id);
        // Android 12 (S) and later require an explicit mutability flag, so FLAG_MUTABLE is added
        // there. With the id as request code, each notification id has its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is posted again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setLights(-16711936, 1000, 3000);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        // Clears the defaults on the built Notification as well, so the explicit sound, vibration
        // and lights stay in force.
        notification.defaults = 0;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
