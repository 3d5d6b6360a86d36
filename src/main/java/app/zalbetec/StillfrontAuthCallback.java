/*
 * OAuth callback for the login splash fragment. Once the provider's configuration is loaded, it
 * starts the OAuth activity for a result. Errors are only logged, and a success carrying tokens is
 * ignored here.
 */
package app.zalbetec;

import app.login.LoginSplashFragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.pelrirel.android.v6.activity.StillfrontOAuthActivity;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;

public final class StillfrontAuthCallback implements StillfrontIdService.OAuthCallback {
    public final LoginSplashFragment fragment;

    public StillfrontAuthCallback(LoginSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String accessToken, String idToken, String country) {

    }

    @Override
    public final void onError(String error) {
        Log.e("StillfrontId", error);
    }

    @Override
    public final void OnConfigurationsLoaded() {
        LoginSplashFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // The result comes back to the fragment tagged with this request code.
        fragment.startActivityForResult(new Intent(context, StillfrontOAuthActivity.class), 25858);
    }
}
