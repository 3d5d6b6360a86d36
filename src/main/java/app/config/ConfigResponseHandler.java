/*
 * Handles the HTTP reply to the configuration request made from the splash screen. A failed
 * request, a body that fails to parse and does not look like HTML, or a body whose root is not an
 * object is handed to the loader's handleFailure. A body that fails to parse but contains markup
 * is shown in a web view error dialog. A parsed config updates the shared app state and
 * preferences, then either shows a blocking upgrade dialog or moves on to the welcome message or
 * the login step. Paths that do not call handleFailure end by clearing loader.loading.
 */
package app.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

import app.dialogs.LoginRedirectDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import app.listeners.SplashHolder;
import app.listeners.WebViewContentListener;
import app.listeners.WelcomeDismissListener;

import download.StatsReportThread;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.config.ConfigLoader;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.CrashReporter;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseHandler extends AsyncHttpResponseHandler {
    public final ConfigLoader config;
    public final SplashHolder callback;

    public ConfigResponseHandler(ConfigLoader config2, SplashHolder callback2) {
        this.config = config2;
        this.callback = callback2;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The library calls this for network errors and for non-2xx status codes. Recovery is left
        // to the loader, which is given the same splash holder.
        this.config.handleFailure(this.callback);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ConfigLoader loader = this.config;
        // The bytes are decoded with the platform default charset.
        String str = new String(responseBody);
        SplashHolder splashHolder = this.callback;
        new ConfigParser();
        AppConfig parse;
        try {
            parse = ConfigParser.parse(str);
        } catch (JsonSyntaxException e) {
            // An HTML response is shown to the user in a web view dialog.
            if (Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL).matcher(str).matches()) {
                Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.error_server_unreachable,
                        R.layout.web_view, "msg_txt_id", "layout_r_id_scrollable");
                bundle.putBoolean("canceable", false);
                bundle.putBoolean("dont_dismiss_onpause", true);
                DialogScreen.DialogType type = DialogScreen.DialogType.ERROR;
                WebViewContentListener contentListener = new WebViewContentListener(str);
                DialogFactory.putDialogType(type, bundle);
                DialogFragment dialog = DialogFactory.buildDialog(bundle, contentListener);
                BaseActivity baseActivity = splashHolder.activity;
                // An existing dialog under the same tag is removed in the same transaction, so
                // repeated errors do not stack dialogs.
                FragmentTransaction transaction = baseActivity.obtainFragmentManager().beginTransaction();
                Fragment previous = baseActivity.obtainFragmentManager().a.findFragmentByTag("mobile_operator_dialog");
                if (previous != null) {
                    transaction.remove(previous);
                }
                dialog.show(transaction, "mobile_operator_dialog");
                // handleFailure is skipped here: the dialog stays up and loading is cleared.
                loader.loading = false;
                return;
            }
            loader.handleFailure(splashHolder);
            return;
        }
        if (parse != null) {
            Log.i("SplashScreen", "config loaded successfully");
            SplashActivity activity = splashHolder.activity;
            boolean splashStarted = SplashActivity.started;
            String serverUrl = parse.serverUrl;
            // This is read before gameUrl is overwritten below, so it tells whether an earlier run
            // had stored a server URL. It later chooses installType 2 rather than 1.
            boolean hadGameUrl = !PreferenceHelper.getString("gameUrl", "").equals("");
            PelriRelV6App.setBaseUrl(serverUrl);
            PelriRelV6App app = PelriRelV6App.instance;
            if (app != null) {
                // This is written with apply, which saves asynchronously. The 3D flag below uses
                // commit, which finishes writing before returning.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(app).edit();
                edit.putString("gameUrl", serverUrl);
                edit.apply();
            }
            boolean show3dAnimations = parse.show3dAnimations;
            // The local override beats the server value, and the forced value is the one that is
            // stored.
            if (PelriRelV6App.force3dAnimationsOff) {
                show3dAnimations = false;
            }
            PelriRelV6App.show3dAnimations = show3dAnimations;
            PelriRelV6App app2 = PelriRelV6App.instance;
            if (app2 != null) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(app2).edit();
                edit.putBoolean("should_show_3d_animation", show3dAnimations);
                edit.commit();
            }
            // The crash reporter switch and its stored preference receive the same value.
            PreferenceHelper.putBoolean("EXCEPTION_HANDLER_KEY", CrashReporter.enabled = parse.exceptionHandlerEnabled);
            PelriRelV6App.stillfrontConfig = parse.stillfrontConfig;
            // A missing minimum version gives an empty array, so the loop goes straight to the
            // welcome step.
            String[] split = parse.minVersion != null ? parse.minVersion.split("\\.") : new String[0];
            String[] split2 = "8.0.55".split("\\.");
            int i = 0;
            while (true) {
                if (i < split.length) {
                    int appPart = i < split2.length ? Integer.valueOf(split2[i]).intValue() : 0;
                    if (Integer.valueOf(split[i]).intValue() == appPart) {
                        i++;
                        continue;
                    }
                    // The required minimum version is newer than this build: ask for an upgrade.
                    if (Integer.valueOf(split[i]).intValue() > appPart) {
                        // The dialog cannot be cancelled, and breaking here skips both the welcome
                        // message and the login step.
                        MessageDialog m2 = DialogFactory.createMessageDialog(activity.getString(R.string.upgrade_necessary), parse.minVersionMessage, R.string.upgrade, new AllianceHoldingsPresenter(activity));
                        m2.setCancelable(false);
                        m2.show(activity.obtainFragmentManager(), "UPGRADE_DIALOG");
                        break;
                    }
                }
                // Reached when all compared components are equal or the first difference has the
                // build ahead.
                String str2 = parse.welcomeMessage;
                if (str2 != null && str2.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("msg_txt", str2);
                    bundle.putBoolean("dont_dismiss_onpause", true);
                    LoginRedirectDialog loginRedirectDialog = DialogFactory.newInstance(LoginRedirectDialog.class, bundle, null);
                    loginRedirectDialog.addDismissListener(new WelcomeDismissListener(activity));
                    loginRedirectDialog.listener = activity;
                    loginRedirectDialog.setCancelable(true);
                    loginRedirectDialog.show(activity.obtainFragmentManager(), "welcome_message");
                } else {
                    // The login check runs now only while the activity is resumed; otherwise the
                    // pending check is recorded in needsLogin.
                    if (activity.resumed) {
                        activity.checkLoginAndProceed();
                    } else {
                        activity.needsLogin = true;
                    }
                }
                break;
            }
            // This runs after both the upgrade path and the proceed path. The stats report starts
            // only when this build's version code exceeds the stored tracked value, which reads as
            // 0 when nothing is stored or there is no app instance; the code is then recorded so
            // later launches of the same build skip it.
            int versionCode = 34514000;
            PelriRelV6App pelriRelV6App = PelriRelV6App.instance;
            if (versionCode > (pelriRelV6App != null ? PreferenceManager.getDefaultSharedPreferences(pelriRelV6App).getInt("tracked_app_version_code", 0) : 0)) {
                JSONObject jSONObject = new JSONObject();
                try {
                    int releaseConfiguration = ReleaseConfigurations.buildType;
                    jSONObject.put("store", ReleaseConfigurations.Store.GOOGLE_PLAY);
                    if (hadGameUrl) {
                        jSONObject.put("installType", 2);
                    } else {
                        jSONObject.put("installType", 1);
                    }
                } catch (JSONException e) {
                    // A JSON build error is only logged; the report thread still starts.
                    e.printStackTrace();
                }
                new StatsReportThread().start();
                PreferenceHelper.putInt("tracked_app_version_code", versionCode);
            }
            loader.loading = false;
            return;
        }
        // A null result, meaning the root was not an object, is handled like a failed request.
        loader.handleFailure(splashHolder);
    }
}
