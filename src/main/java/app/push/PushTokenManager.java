/*
 * Fetches the Firebase messaging token and sends it to the server, skipping a token that was
 * already sent. checkPlayServices first checks Google Play services. An unresolvable error turns
 * off the push preference, a resolvable one shows a dialog at most once per process, and success
 * requests the token asynchronously. sendTokenSafely drops null and empty tokens. It calls
 * registerToken directly when already on the main thread and otherwise posts a TaskRunnable with
 * the token to the main looper.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.push.PushNotificationsAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;


public final class PushTokenManager {
    /**
     * The last token that registerToken sent a request for; it is compared there so the same token
     * is not sent twice.
     */
    public static String pushToken;
    public static int lastPushState = -1;

    public static void sendTokenSafely(String token) {
        if (token == null || token.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerToken(token);
        } else {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(0, token));
        }
    }

    public static void registerToken(String token) {
        // token must be non-null because equals is called on it, and sendTokenSafely already
        // filters null and empty values. pushToken is updated before the request is made, so a
        // second call with the same token returns here even while the first request is still
        // running.
        if (token.equals(pushToken)) return;
        pushToken = token;
        String deviceId = DeviceUtils.getDeviceId(PelriRelV6App.instance, true);
        AsyncServiceFactory.createAsyncService(PushNotificationsAsyncService.class, new PushRegistrationCallback(null))
                .sendPushToken(deviceId, token);
    }

    public static void checkPlayServices(FragmentActivity activity) {
        int releaseCode = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        // The three stores named here skip the Play services check and the token fetch.
        if (!store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !store.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                && !store.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int status = apiAvailability.isGooglePlayServicesAvailable(activity);
            // 0 is ConnectionResult.SUCCESS. Any other status means no token is requested on this
            // call. A resolvable error shows Google's dialog with request code 9000, and the
            // static flag on the app class stops it from showing again in the same process.
            if (status != 0) {
                if (!apiAvailability.isUserResolvableError(status)) {
                    PreferenceHelper.putBoolean("is_push_Notification_enabled", false);
                    return;
                } else if (!PelriRelV6App.playServicesDialogShown) {
                    apiAvailability.getErrorDialog(activity, status, 9000).show();
                    PelriRelV6App.playServicesDialogShown = true;
                }
            } else {
                FirebaseMessaging firebaseMessaging;
                // The listed stores take the messaging instance from the app registered as "base".
                // All others use the default app.
                if (store.equals(ReleaseConfigurations.Store.KINGDOMS)
                        || store.equals(ReleaseConfigurations.Store.SEASONS)
                        || store.equals(ReleaseConfigurations.Store.VIBER)
                        || store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                        || store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)
                        || store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
                        || store.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
                    firebaseMessaging = FirebaseApp.getInstance("base").get(FirebaseMessaging.class);
                } else {
                    firebaseMessaging = FirebaseMessaging.getInstance();
                }
                // A received token is sent to the server; a failed request or a null token is
                // only logged.
                firebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            sendTokenSafely(task.getResult());
                        } else {
                            Log.e("FirebaseMSGUtil", "getToken failed", task.getException());
                        }
                    }
                });
            }
        }
    }
}
