package org.pelrirel.android.v6.config;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import splash.ConfigErrorDialogListener;
import app.ui2.SplashConfigListener;

import java.util.ArrayDeque;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * Retrieving a config file containing the url to the game
 */
public final class ConfigService {
    public interface ConfigCallback {
    }

    /**
     * volatile because it is written from response callbacks and read elsewhere.
     */
    public volatile boolean loading;
    public ArrayDeque pendingUrls;

    /**
     * Built once at class load, so the language in each URL is the default language at that time.
     */
    public static final ArrayList CONFIG_URLS;
    public AsyncHttpClient client;

    static {
        CONFIG_URLS = new ArrayList();
        CONFIG_URLS.add(buildConfigUrl("https://config-mobile.example/Android/mobileConfigAndroid6%s.php?version=8.0.50%s&partnerId=%s"));
        CONFIG_URLS.add(buildConfigUrl("https://config2-mobile.example/Android/mobileConfigAndroid6%s.php?version=8.0.50%s&partnerId=%s"));
    }

    /**
     * Fills the three %s in order: build suffix, language parameter, partner id. Example:
     * ".../mobileConfigAndroid6Production.php?version=8.0.50&lang=<lang>&partnerId=<id>".
     */
    public static String buildConfigUrl(String configPattern) {
        String languageParam = StringFormatter.format("&lang=%s",
                PelriRelV6App.defaultLanguage);
        String configUrl = StringFormatter.format(configPattern, "Production",
                languageParam, ReleaseConfigurations.Store.GOOGLE_PLAY.getPartnerId());
        Log.i("ConfigService", "config url: " + configUrl);
        return configUrl;
    }

    /**
     * Tries the URL at the head of pendingUrls. When none remain, shows a no-config or
     * no-connection dialog depending on network state and clears loading. pendingUrls must be
     * non-null.
     */
    public final void loadNextUrlOrFail(SplashConfigListener configListener) {
        if (pendingUrls.isEmpty()) {
            Log.i("SplashScreen", "config loading failed");
            SplashActivity activity = configListener.activity;
            if (activity.isNetworkAvailable()) {
                BaseDialog dialog = DialogFactory.createMessageDialog(activity.getString(R.string.no_config));
                dialog.setListener(new ConfigErrorDialogListener(activity));
                dialog.show(activity.getSupportFragmentManager(), "no_config_dialog");
            } else {
                BaseDialog dialog = DialogFactory.createMessageDialog(activity.getString(R.string.no_connection));
                dialog.setListener(new ConfigErrorDialogListener(activity));
                dialog.show(activity.getSupportFragmentManager(), "error_dialog");
            }
            loading = false;
        } else if (!pendingUrls.isEmpty()) {
            String nextUrl = (String) pendingUrls.pop();
            AsyncHttpClient client = this.client;
            // Each attempt gets a new handler that calls back here on failure, so the URLs are
            // tried one after another.
            client.get(nextUrl, new ConfigResponseHandler(this, configListener));
        }
    }
}
