package app.push;

import app.services.ServiceAdapter;
import app.services.TokenFetchRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import appcore.AppRegistry;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.y_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import iid.TokenSource;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.push.PushNotificationsAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

import playservices.ServicesAvailability;
import playservices.ServicesVersion;

/**
 * Sends the messaging token to the game server, and checks Play services before asking for a
 * token.
 */
public final class PushTokenManager {
    /**
     * Last token passed to registerToken. It is set before the send completes, so a failed send is
     * not retried with the same token while the process lives.
     */
    public static String pushToken;
    public static int lastPushState = -1;

    /**
     * Null or empty tokens are ignored. Off the main thread, the registration is posted to the
     * main looper as TaskRunnable type 0.
     */
    public static void sendTokenSafely(String token) {
        if (token == null || token.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerToken(token);
        } else {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(0, token));
        }
    }

    /**
     * token must be non-null, or equals throws. An unchanged token sends nothing.
     */
    public static void registerToken(String token) {
        if (token.equals(pushToken)) return;
        pushToken = token;
        String deviceId = DeviceUtils.getDeviceId2(PelriRelV6App.instance, true);
        // The callback gets no presenter callback because it only writes a preference.
        AsyncServiceFactory.createAsyncService(PushNotificationsAsyncService.class, new PushRegistrationCallback(null))
                .sendPushToken(deviceId, token);
    }

    /**
     * Nonzero availability status that cannot be resolved by the user: push is switched off in
     * preferences and no token is requested. Resolvable: the error dialog is shown at most once,
     * while the app-wide flag is false. Status 0: a token is requested.
     */
    public static void checkPlayServices(FragmentActivity activity) {
        int releaseCode = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        // The listed stores skip the Play services check and the token request entirely.
        if (!store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !store.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                && !store.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            ServicesAvailability apiAvailability = ServicesAvailability.instance;
            int status = apiAvailability.checkAvailability(ServicesVersion.minVersion, activity);
            if (status != 0) {
                if (!apiAvailability.isUserResolvable(status)) {
                    PreferenceHelper.putBoolean("is_push_Notification_enabled", false);
                    return;
                } else if (!PelriRelV6App.playServicesDialogShown) {
                    apiAvailability.getErrorDialog(activity, status, 9000, null).show();
                    PelriRelV6App.playServicesDialogShown = true;
                }
            } else {
                FirebaseMessaging firebaseMessaging;
                // The listed stores take the messaging instance from the app registered as "base".
                // All others use the default app, looked up under the class lock.
                if (store.equals(ReleaseConfigurations.Store.KINGDOMS)
                        || store.equals(ReleaseConfigurations.Store.SEASONS)
                        || store.equals(ReleaseConfigurations.Store.VIBER)
                        || store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                        || store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)
                        || store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
                        || store.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
                    firebaseMessaging = AppRegistry.getNamed("base").get(FirebaseMessaging.class);
                } else {
                    y_2 messagingStore = FirebaseMessaging.n;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging = FirebaseMessaging.getInstance(AppRegistry.getDefault());
                    }
                }
                TokenSource instanceId = firebaseMessaging.b;
                Task task;
                // Use the token source's own task when there is one.
                if (instanceId != null) {
                    task = instanceId.getToken();
                } else {
                    // No token source available: fetch the token on the messaging executor
                    TaskCompletionSource completionSource = new TaskCompletionSource<>();
                    firebaseMessaging.h.execute(new TokenFetchRunnable(1, firebaseMessaging, completionSource));
                    task = completionSource.task;
                }
                // Both paths produce a Task, so one listener handles the token either way.
                task.addListener(new ServiceAdapter(3));
            }
        }
    }
}
