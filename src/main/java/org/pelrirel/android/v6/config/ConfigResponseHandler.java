/*
 * Fetches and applies one config answer for the splash screen, as the response handler that
 * ConfigService.loadNextUrlOrFail attaches to each request. A body that fails JSON parsing but
 * contains a tag is shown in a web-view error dialog, and any other unusable body or failed
 * request sends the service on to its next URL. A parsed config stores the game URL, the
 * 3D-animation and crash-logging flags, then either forces an upgrade dialog or shows the welcome
 * message and moves on to login. Install statistics are then sent once per stored tracking code.
 * The service's loading flag is cleared wherever handling ends without another request.
 */
package org.pelrirel.android.v6.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.constraintlayout.core.IntPairBundles;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;


import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.CrashReporter;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.config.ConfigParser;
import app.ui2.SplashConfigListener;
import app.ui2.WebViewDialogListener;

import java.util.regex.Pattern;

import org.pelrirel.android.v6.downloadutils.NetworkUtils;

public final class ConfigResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Owning service; this handler clears its loading flag and calls back into it to try the next
     * URL.
     */
    public final ConfigService service;
    /**
     * Holds a SplashConfigListener, because the constructor accepts only that type, so the casts
     * back to SplashConfigListener below always succeed.
     */
    public final ConfigService.ConfigCallback callback;

    public ConfigResponseHandler(ConfigService service, SplashConfigListener
            callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[]
            response) {
        // Decodes the body with the platform default charset.
        String responseText = new String(response);
        AppConfig config;
        try {
            config = ConfigParser.parse(responseText);
        } catch (JsonSyntaxException e) {
            // The server answered with an HTML page instead of a config: show it
            if (Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL).matcher(responseText).matches()) {
                // Reached when the unparsable body has something tag-shaped such as "<p>"
                // anywhere; DOTALL lets the match span line breaks.
                if (callback != null) {
                    SplashConfigListener listener = (SplashConfigListener) callback;
                    Bundle bundle = IntPairBundles.of(R.string.error_server_unreachable, R.layout.web_view, "msg_txt_id",
                            "layout_r_id_scrollable");
                    // The dialog cannot be cancelled and stays across onPause, so the page stays
                    // on screen until the user acts through the dialog.
                    bundle.putBoolean("canceable", false);
                    bundle.putBoolean("dont_dismiss_onpause", true);
                    DialogScreen.DialogType type = DialogScreen.DialogType.ERROR;
                    WebViewDialogListener dialogListener = new WebViewDialogListener(responseText);
                    DialogFactory.applyTypeDefaults(type, bundle);
                    DialogFragment dialog = DialogFactory.createDialog(bundle, dialogListener);
                    BaseActivity activity = listener.splashActivity;
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // Removes an earlier dialog under the same tag in the same transaction, so a
                    // repeated HTML answer replaces it rather than stacking a second one.
                    Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("mobile_operator_dialog");
                    if (previous != null) {
                        transaction.remove(previous);
                    }
                    dialog.show(transaction, "mobile_operator_dialog");
                }
                // An HTML page ends the attempt: no further URL is tried.
                service.loading = false;
                return;
            }
            // A parse failure without markup is treated like a failed request.
            service.loadNextUrlOrFail((SplashConfigListener) callback);
            return;
        }
        if (config != null) {
            if (callback != null) {
                SplashConfigListener listener = (SplashConfigListener) callback;
                Log.i("SplashScreen", "config loaded successfully");
                SplashActivity activity = listener.splashActivity;
                String gameUrl = config.serverUrl;
                // Taken before the new URL is set and written below, so it reflects whether a URL
                // existed before this config; it later picks installType.
                boolean hadGameUrl = !PreferenceHelper.getString("gameUrl", "").equals("");
                PelriRelV6App.setGameUrl(gameUrl);
                PelriRelV6App app = PelriRelV6App.instance;
                // With no app instance the URL is only set in memory and not persisted here.
                if (app != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
                    editor.putString("gameUrl", gameUrl);
                    editor.apply();
                }
                boolean show3dAnimation = config.show3dAnimations;
                // The local animation setting can only turn 3D animation off: server true with
                // local false gives false, and server false stays false.
                if (!AnimationSettings.loadAnimationSetting()) {
                    show3dAnimation = false;
                }
                PelriRelV6App.setShow3DAnimations(show3dAnimation);
                PelriRelV6App animationApp = PelriRelV6App.instance;
                if (animationApp != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(animationApp).edit();
                    editor.putBoolean("should_show_3d_animation", show3dAnimation);
                    // Unlike the apply above, commit writes synchronously.
                    editor.commit();
                }
                // Sets CrashReporter.loggingEnabled and persists the same value in one
                // expression.
                PreferenceHelper.putBoolean("EXCEPTION_HANDLER_KEY",
                        CrashReporter.loggingEnabled = config.exceptionHandlerEnabled);
                PelriRelV6App.stillfrontConfig = config.stillfrontConfig;

                // Ask for an upgrade when the server reports a newer version than this build
                String[] serverVersion = config.minVersion != null ? config.minVersion.split("\\.") : new String[0];
                String[] appVersion = "8.0.50".split("\\.");
                boolean upgradeRequired = false;
                // Compares part by part and stops at the first difference, with missing app parts
                // read as 0. For example "8.1" against "8.0.50" differs at index 1, 1 > 0, so an
                // upgrade is needed. "7.9" stops at 7 < 8 with no upgrade, "8.0.50" matches
                // throughout with no upgrade, and a null minVersion gives an empty loop.
                for (int i = 0; i < serverVersion.length; i++) {
                    int serverPart = Integer.valueOf(serverVersion[i]);
                    int appPart = i < appVersion.length ? Integer.valueOf(appVersion[i]) : 0;
                    if (serverPart == appPart) {
                        continue;
                    }
                    upgradeRequired = serverPart > appPart;
                    break;
                }
                if (upgradeRequired) {
                    String upgradeMessage = config.minVersionMessage;
                    BaseDialog dialog = DialogFactory.createOneButtonTitledDialog(
                            activity.getString(R.string.upgrade_necessary), upgradeMessage, R.string.upgrade,
                            (upgradeDialog, extras, buttonId) -> ReleaseConfigurations.store.getProvider().openStorePage(activity));
                    // Not cancelable, and this branch never proceeds to login, so the store button
                    // is the only way on.
                    dialog.setCancelable(false);
                    dialog.show(activity.getSupportFragmentManager(), "UPGRADE_DIALOG");
                } else {
                    String welcomeMessage = config.welcomeMessage;
                    if (welcomeMessage != null && welcomeMessage.length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg_txt", welcomeMessage);
                        bundle.putBoolean("dont_dismiss_onpause", true);
                        BaseDialog dialog = DialogFactory.createDialog(bundle, null);
                        // Login follows only once the welcome dialog is dismissed; if the activity
                        // is not resumed then, only the pending flag is set.
                        dialog.addDismissListener(dismissed -> {
                            if (activity.resumed) {
                                activity.proceedToLogin();
                            } else {
                                activity.pendingLoginRedirect = true;
                            }
                        });
                        dialog.setCancelable(true);
                        dialog.show(activity.getSupportFragmentManager(), "welcome_message");
                    } else if (activity.resumed) {
                        activity.proceedToLogin();
                    } else {
                        activity.pendingLoginRedirect = true;
                    }
                }

                PelriRelV6App trackingApp = PelriRelV6App.instance;
                // A missing stored value, or no app instance, counts as 0, so stats are sent.
                // Storing 33714600 afterwards makes later runs skip this block until the compared
                // constant grows.
                if (33714600 > (trackingApp != null
                        ? PreferenceManager.getDefaultSharedPreferences(trackingApp).getInt("tracked_app_version_code", 0) : 0)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("store", ReleaseConfigurations.Store.GOOGLE_PLAY);
                        // installType is 2 when a gameUrl was stored before this config, otherwise 1.
                        if (hadGameUrl) {
                            object.put("installType", 2);
                        } else {
                            object.put("installType", 1);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    NetworkUtils.sendStats(activity, "storeInstallation", object);
                    PreferenceHelper.putInt("tracked_app_version_code", 33714600);
                }
            }
            // Cleared even when there is no callback, since no further request is made.
            service.loading = false;
        } else {
            // A null config moves to the next URL or to the error dialog.
            service.loadNextUrlOrFail((SplashConfigListener) callback);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        // Any HTTP error status or network failure is handled like an unusable body.
        SplashConfigListener listener = (SplashConfigListener) callback;
        service.loadNextUrlOrFail(listener);
    }
}
