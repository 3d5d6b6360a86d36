/*
 * Builds a fixed list of config URLs when the class loads and requests them one at a time from
 * pendingUrls, stopping at the first usable answer. requestNext reports results through
 * ConfigCallback. loadNextUrlOrFail hands each answer to ConfigResponseHandler, which does its own
 * UI work and calls back here when a URL fails. Both pop from the same pendingUrls queue, so each
 * queued URL is tried at most once per fill. pendingUrls must be filled before either method runs.
 */
package org.pelrirel.android.v6.config;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import splash.ConfigErrorDialogListener;
import app.ui2.SplashConfigListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.regex.Pattern;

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
    /**
     * Every method has an empty default, so an implementer overrides only the outcomes it needs.
     */
    public interface ConfigCallback {
        /** The config was read from one of the URLs. */
        default void onConfigLoaded(RemoteConfig config) {
        }

        /** No URL gave a config. */
        default void onFinished() {
        }

        /** A URL answered with a page (HTML) instead of a config; its text is passed on. */
        default void onRawResponse(String response) {
        }
    }

    /**
     * Volatile, so a write made in a response callback is visible to a thread that reads it later.
     */
    public volatile boolean loading;
    public ArrayDeque pendingUrls;

    /**
     * Filled once in the static initializer, so the language parameter is whatever
     * PelriRelV6App.language holds when the class first loads.
     */
    public static final ArrayList CONFIG_URLS;
    public AsyncHttpClient client;

    static {
        CONFIG_URLS = new ArrayList();
        CONFIG_URLS.add(buildConfigUrl("https://config-mobile.example/Android/mobileConfigAndroid6%s.php?version=8.0.50%s&partnerId=%s"));
        CONFIG_URLS.add(buildConfigUrl("https://config2-mobile.example/Android/mobileConfigAndroid6%s.php?version=8.0.50%s&partnerId=%s"));
    }

    /**
     * The pattern's three %s are replaced in order. With language "de" this gives
     * "...mobileConfigAndroid6Production.php?version=8.0.50&lang=de&partnerId=" followed by the
     * store code.
     */
    public static String buildConfigUrl(String configPattern) {
        String languageParam = StringFormatter.format("&lang=%s",
                PelriRelV6App.language);
        String configUrl = StringFormatter.format(configPattern, "Production",
                languageParam, ReleaseConfigurations.Store.GOOGLE_PLAY.code);
        Log.i("ConfigService", "config url: " + configUrl);
        return configUrl;
    }

    /**
     * Requests the URL at the head of pendingUrls and reports to the callback: onConfigLoaded for a
     * config, onRawResponse for an HTML page, and onFinished once no URL is left. An answer that
     * is neither, or a failed request, moves on to the next URL. pendingUrls must be non-null.
     */
    public final void requestNext(final ConfigCallback callback) {
        // An empty queue ends the chain without any request.
        if (pendingUrls.isEmpty()) {
            loading = false;
            callback.onFinished();
            return;
        }
        // Created lazily and reused for later requests; loadNextUrlOrFail relies on it already
        // being set.
        if (client == null) {
            client = new AsyncHttpClient();
        }
        client.get((String) pendingUrls.pop(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                RemoteConfig config = null;
                try {
                    config = new ConfigParser().parse(response);
                } catch (JsonSyntaxException e) {
                    // A non-HTML syntax error falls through with config still null, so the next
                    // URL is requested.
                    if (Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL).matcher(response).matches()) {
                        loading = false;
                        callback.onRawResponse(response);
                        return;
                    }
                }
                if (config != null) {
                    loading = false;
                    callback.onConfigLoaded(config);
                } else {
                    // Each retry starts from a response callback, so the chain does not grow the
                    // call stack.
                    requestNext(callback);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                requestNext(callback);
            }
        });
    }

    /**
     * When the queue is empty, shows an error dialog chosen by connectivity instead of notifying a
     * callback. Otherwise it passes the next URL to a ConfigResponseHandler, which calls back here
     * on failure.
     */
    public final void loadNextUrlOrFail(SplashConfigListener configListener) {
        if (pendingUrls.isEmpty()) {
            Log.i("SplashScreen", "config loading failed");
            SplashActivity activity = configListener.splashActivity;
            // Connected but out of URLs shows the no-config message; no connection shows the
            // no-connection message.
            if (activity.isNetworkConnected()) {
                BaseDialog dialog = DialogFactory.createErrorMessageDialog(activity.getString(R.string.no_config));
                dialog.addDismissListener(new ConfigErrorDialogListener(activity));
                dialog.show(activity.getSupportFragmentManager(), "no_config_dialog");
            } else {
                BaseDialog dialog = DialogFactory.createErrorMessageDialog(activity.getString(R.string.no_connection));
                dialog.addDismissListener(new ConfigErrorDialogListener(activity));
                dialog.show(activity.getSupportFragmentManager(), "error_dialog");
            }
            loading = false;
        } else if (!pendingUrls.isEmpty()) {
            String nextUrl = (String) pendingUrls.pop();
            // A new handler per request; its failure paths call this method again, which drives
            // the loop through the queue.
            client.get(nextUrl, new ConfigResponseHandler(this, configListener));
        }
    }
}
