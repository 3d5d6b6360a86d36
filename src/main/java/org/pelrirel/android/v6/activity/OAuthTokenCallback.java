/*
 * Both outcomes act through the activity held by the web view client and post their work to its UI
 * thread. Only onSuccess and onError act: the configuration notice is ignored.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.pelrirel.android.v6.mvc.service.StillfrontIdService;

/**
 * Hands the tokens exchanged for the OAuth code back to whoever opened the OAuth activity (as its
 * result: access_token, refresh_token, id_token) and closes it; an error closes it cancelled.
 */
public final class OAuthTokenCallback implements StillfrontIdService.OAuthCallback {
    public final OAuthWebViewClient client;

    public OAuthTokenCallback(OAuthWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(final String accessToken, final String refreshToken, final String idToken) {
        // The activity is read from the client when the answer arrives, not when this callback is
        // built.
        final Activity activity = client.activity;
        // setResult and finish run on the UI thread, whatever thread delivers the tokens.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra(StillfrontIdService.ACCESS_TOKEN_KEY, accessToken);
                data.putExtra(StillfrontIdService.REFRESH_TOKEN_KEY, refreshToken);
                data.putExtra(StillfrontIdService.ID_TOKEN_KEY, idToken);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    @Override
    public void OnConfigurationsLoaded() {
    }

    @Override
    public void onError(String error) {
        // The error text reaches only the log; the opener gets no reason.
        Log.e("StillfrontId", error);
        final Activity activity = client.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No data intent is set, so the opener sees a cancel with no token extras.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
    }
}
