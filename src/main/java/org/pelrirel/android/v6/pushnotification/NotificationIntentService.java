/*
 * Registers five notification channels, each with its own bundled sound, and turns push message
 * intents into system notifications. createNotificationChannels should run before messages arrive,
 * since on Oreo and later a notification whose channel does not exist is not shown. onHandleWork
 * URL-decodes the title, message, noteId and sound extras. It maps the sound name to a channel,
 * and before Oreo also to a raw sound resource. It then posts a notification that opens
 * SplashActivity under the noteId. Every run ends by releasing the WakeLockHolder lock that
 * IOBroadcastReciever takes on older versions.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.util.VersionUtil;

public class NotificationIntentService extends JobIntentService {

    /** Job id under which IOBroadcastReciever queues this service's work. */
    static final int JOB_ID = 1000;

    /**
     * Channel ids are the keys the system stores user settings under. Once a channel exists its
     * sound and vibration cannot be changed by the app, so a different sound needs a different id.
     */
    private static String completedChannelId = "CHANNEL_ID_COMPLETED";
    private static String armyChannelId = "CHANNEL_ID_ARMY";
    private static String realmChannelId = "CHANNEL_ID_REALM";
    private static String giftChannelId = "CHANNEL_ID_GIFT";
    private static String timeChannelId = "CHANNEL_ID_TIME";

    /**
     * Android reads the pattern as alternating off and on times in milliseconds: wait 500, vibrate
     * 400, wait 300, vibrate 700. Both the channels and the pre-Oreo builder use it.
     */
    private static final long[] vibrationPattern = new long[]{500, 400, 300, 700};

    public static void createNotificationChannels(Context context) {
        if (VersionUtil.isAtLeastOreo()) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ArrayList<NotificationChannel> channels = new ArrayList<>();

            channels.add(createChannel(context, completedChannelId,
                            R.string.pushnotif_completed_name,
                            R.string.pushnotif_completed_description,
                            R.raw.pushnotif_completed));

            channels.add(createChannel(context, armyChannelId,
                            R.string.pushnotif_army_name,
                            R.string.pushnotif_army_description,
                            R.raw.pushnotif_army));

            channels.add(createChannel(context, realmChannelId,
                            R.string.pushnotif_new_realm_name,
                            R.string.pushnotif_new_realm_description,
                            R.raw.pushnotif_new_realm));

            channels.add(createChannel(context, giftChannelId,
                            R.string.pushnotif_take_this_name,
                            R.string.pushnotif_take_this_description,
                            R.raw.pushnotif_take_this));

            channels.add(createChannel(context, timeChannelId,
                            R.string.pushnotif_time_name,
                            R.string.pushnotif_time_description,
                            R.raw.pushnotif_time));

            // All five channels are registered in one call. Calling again with existing ids does
            // not create duplicates.
            notificationManager.createNotificationChannels(channels);
        }
    }

    @Override
    protected final void onHandleWork(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The type can be null here, for example when the payload did not come through GCM. In
        // that case it is read from the "messageType" extra instead.
        String messageType = gcm.getMessageType(intent);
        // A missing or empty extras bundle skips straight to the wake lock release at the end.
        if (extras != null && !extras.isEmpty()) {
            String encodedTitle = "";
            String encodedMessage;
            String encodedNoteId;
            String encodedSound;
            // When no noteId is sent, every such message uses 100, so each one replaces the
            // previous notification.
            int noteId = 100;
            String sound = "";
            if (messageType == null){
                messageType = extras.getString("messageType", null);
            }
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // Send errors are ignored.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                // Deleted messages are ignored.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                // Post notification of received message.
                try {
                    // Both title and message are required; without either, nothing is posted.
                    // URLDecoder turns "Hello+World%21" into "Hello World!".
                    if (extras.containsKey("title") && extras.containsKey("message")) {
                        encodedTitle = URLDecoder.decode(
                                extras.getString("title"), "UTF-8");
                        encodedMessage = URLDecoder.decode(
                                extras.getString("message"), "UTF-8");
                        encodedNoteId = extras.getString("noteId");
                        // A non-numeric noteId makes parseInt throw NumberFormatException, which
                        // the catch below swallows, so no notification is shown.
                        if (encodedNoteId != null)
                            noteId = Integer.parseInt(URLDecoder.decode(
                                    encodedNoteId, "UTF-8"));
                        if (extras.containsKey("sound"))
                            sound = URLDecoder.decode(
                                    extras.getString("sound"), "UTF-8");

                        String channelId;
                        // Each sound has a long "pushnotif_" and a short "pn_" spelling, and both
                        // select the same channel. A missing sound ("") or an unknown name falls
                        // back to the completed channel. For example, "pn_army" selects
                        // CHANNEL_ID_ARMY.
                        switch (sound) {
                            case "pushnotif_completed":
                            case "pn_completed":
                                channelId = completedChannelId;
                                break;
                            case "pushnotif_army":
                            case "pn_army":
                                channelId = armyChannelId;
                                break;
                            case "pushnotif_new_realm":
                            case "pn_new_realm":
                                channelId = realmChannelId;
                                break;
                            case "pushnotif_take_this":
                            case "pn_take_this":
                                channelId = giftChannelId;
                                break;
                            case "pushnotif_time":
                            case "pn_time":
                                channelId = timeChannelId;
                                break;
                            default:
                                channelId = completedChannelId;
                                break;
                        }

                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
                        notificationBuilder.setSmallIcon(R.drawable.img_ic_push_notification);
                        notificationBuilder.setContentTitle(encodedTitle);
                        notificationBuilder.setContentText(encodedMessage);
                        notificationBuilder.setTicker(encodedMessage);
                        notificationBuilder.setColor(Color.DKGRAY);

                        // No default sound, vibration or lights
                        notificationBuilder.setDefaults(0);
                        // Adds expandable Big Text
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(encodedMessage);
                        notificationBuilder.setStyle(bigTextStyle);
                        notificationBuilder.setWhen(System.currentTimeMillis());
                        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.img_icon));
                        // This local copy shadows the static field but refers to the same array.
                        long[] vibrationPattern = NotificationIntentService.vibrationPattern;
                        notificationBuilder.setVibrate(vibrationPattern);
                        // Without notification channels the sound is set on the notification itself
                        if (!VersionUtil.isAtLeastOreo()) {
                            // -1 marks a missing or unknown sound name. For example, "" leaves -1
                            // and the system default notification tone is used.
                            int soundId = -1;
                            switch (sound) {
                                case "pushnotif_completed":
                                case "pn_completed":
                                    soundId = R.raw.pushnotif_completed;
                                    break;
                                case "pushnotif_army":
                                case "pn_army":
                                    soundId = R.raw.pushnotif_army;
                                    break;
                                case "pushnotif_new_realm":
                                case "pn_new_realm":
                                    soundId = R.raw.pushnotif_new_realm;
                                    break;
                                case "pushnotif_take_this":
                                case "pn_take_this":
                                    soundId = R.raw.pushnotif_take_this;
                                    break;
                                case "pushnotif_time":
                                case "pn_time":
                                    soundId = R.raw.pushnotif_time;
                                    break;
                            }

                            if (soundId == -1) {
                                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                            } else {
                                notificationBuilder.setSound(Uri.parse(String.format(new Locale("en"), "android.resource://%s/%d", getPackageName(), soundId)));
                            }
                        }

                        // Set the intent that will fire when the user taps the notification
                        Intent notificationIntent = new Intent(this, SplashActivity.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                        notificationIntent.putExtra("notification_id_extra", noteId);
                        // Using noteId as the request code gives each noteId its own
                        // PendingIntent. With FLAG_UPDATE_CURRENT, a repeated noteId reuses the
                        // existing one and replaces its notification_id_extra.
                        PendingIntent contentIntent = PendingIntent.getActivity(this, noteId, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        notificationBuilder.setContentIntent(contentIntent);
                        // Green light, 1000 ms on and 3000 ms off; both non-zero, so the builder
                        // sets FLAG_SHOW_LIGHTS.
                        notificationBuilder.setLights(0xFF00FF00, 1000, 3000);

                        Notification notification = notificationBuilder.build();
                        // Clear the defaults on the built notification as well
                        notification.defaults = 0;

                        // Registrate Notification in System
                        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Posting under an id that is already shown replaces that notification
                        // instead of adding a second one.
                        manager.notify(noteId, notification);
                    }
                } catch (Exception e) {
                    // Decoding, parsing and posting failures are printed and the message is
                    // dropped. Execution still reaches the wake lock release below.
                    e.printStackTrace();
                }
            }
        }
        // This runs for every intent, including ignored message types and failed ones, so the
        // receiver's lock is always released after handling.
        PowerManager.WakeLock heldLock = WakeLockHolder.wakeLock;
        if (heldLock != null && heldLock.isHeld())
            heldLock.release();
        // The field is cleared only if it still refers to the lock just released. If the receiver
        // has stored a newer lock in the meantime, that reference is kept.
        if (WakeLockHolder.wakeLock == heldLock)
            WakeLockHolder.wakeLock = null;
    }

    /**
     * Returning false tells JobIntentService not to reschedule work that the system stops before
     * it finishes.
     */
    @Override
    public final boolean onStopCurrentWork() {
        return false;
    }

    /**
     * name and descriptionId are string resource ids, and soundId is a raw resource id. The
     * channel gets default importance, that sound with notification audio attributes, green
     * lights, and the shared vibration pattern.
     */
    private static NotificationChannel createChannel(Context context, String channelId, int name, int descriptionId, int soundId) {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel(channelId, context.getString(name), importance);
        channel.setDescription("");

        Uri sound = Uri.parse(String.format(new Locale("en"), "android.resource://%s/%d",
                context.getPackageName(), soundId));

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        channel.setDescription(context.getString(descriptionId));
        channel.setSound(sound, audioAttributes);
        channel.enableVibration(true);
        channel.setLightColor(0xFF00FF00); // green color
        channel.enableLights(true);
        channel.setVibrationPattern(vibrationPattern);

        return channel;
    }
}
