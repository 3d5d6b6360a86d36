/*
 * Sends the device's push token to the server and, at startup, checks Play services before a
 * messaging token is requested. registerPushTokenSafely drops null or empty tokens and calls
 * registerPushToken on the main thread, posting to the main looper when needed. registerPushToken
 * skips a token equal to the static pushToken, then sends the device id with the token through an
 * async service. checkPlayServices either returns at once for some stores, requests a token task
 * and attaches a listener, shows a resolution dialog, or turns push notifications off in
 * preferences.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.n_2;

import app.firebase.FirebaseAppProvider;
import playservices.GoogleApiAvailability;
import playservices.PlayServicesConstants;
import tasks.Task;
import tasks.TaskCompletionSource;
import ui_callbacks.ValueSource;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.push.PushNotificationsAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class PushTokenRegistrar {

    /**
     * Last token handed to the server, shared by all callers; registerPushToken compares against
     * it so the same token is not sent twice.
     */
    public static String pushToken;
    public static int cachedStatus = -1;

    /**
     * pushToken is set before the send, so a repeat call returns early even while the first send
     * is still running; "abc" then "abc" sends once, "abc" then "def" sends twice.
     */
    public static void registerPushToken(final String newToken) {
        if (newToken.equals(pushToken)) {
            return;
        }

        pushToken = newToken;
        String deviceId = DeviceUtils.getDeviceId(PelriRelV6App.instance, true);

        AsyncServiceFactory.createAsyncService(PushNotificationsAsyncService.class,
                new HasSentPushCallback(null)).sendPushToken(deviceId, newToken);
    }

    /**
     * Null and empty tokens stop here, before registerPushToken calls equals on them; off the main
     * thread the call is posted to the main looper instead of running inline.
     */
    public static void registerPushTokenSafely(final String newToken) {
        if (newToken == null || newToken.isEmpty()) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerPushToken(newToken);
        } else {
            new Handler(Looper.getMainLooper()).post(
                    new com.appsflyer.internal.a_2(2, newToken));
        }
    }

    public static void checkPlayServices(FragmentActivity activity) {
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;

        // For these stores the method returns without checking Play services, fetching a token or
        // changing the push preference.
        if (store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                || store.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                || store.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            return;
        }

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.instance;
        int services = googleApiAvailability.checkAvailability(PlayServicesConstants.REQUIRED_VERSION, activity);

        // Only a status of 0 goes on to request a token; any other status falls through to the
        // dialog or preference branches below.
        if (services == 0) {
            FirebaseMessaging firebaseMessaging;
            // These stores take the messaging component from the app named "base"; every other
            // store uses the default instance, fetched while holding the class lock.
            if (store.equals(ReleaseConfigurations.Store.KINGDOMS)
                    || store.equals(ReleaseConfigurations.Store.SEASONS)
                    || store.equals(ReleaseConfigurations.Store.VIBER)
                    || store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                    || store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)
                    || store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
                    || store.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
                firebaseMessaging = FirebaseAppProvider.getNamedInstance("base").getComponent(FirebaseMessaging.class);
            } else {
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getInstance());
                }
            }

            ValueSource<String> valueSource = firebaseMessaging.b;
            Task<String> task;
            // Both branches end with a Task<String>, so the listener below is attached the same
            // way whichever source supplied it.
            if (valueSource != null) {
                task = valueSource.fetchValue();
            } else {
                TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
                firebaseMessaging.h.execute(new n_2(0, firebaseMessaging, taskCompletionSource));
                task = taskCompletionSource.task;
            }
            task.addListener(new androidx.collection.c());
        } else if (googleApiAvailability.isResolvable(services)) {
            // The dialog is shown only while isGameActive is false; setting it to true afterwards
            // stops later calls from showing it again.
            if (!PelriRelV6App.isGameActive) {
                googleApiAvailability.getErrorDialog(activity, services, 9000, null).show();
                PelriRelV6App.isGameActive = true;
            }
        } else {
            // When the status cannot be resolved, push notifications are recorded as disabled in
            // preferences.
            PreferenceHelper.putBoolean("is_push_Notification_enabled", false);
        }
    }
}
