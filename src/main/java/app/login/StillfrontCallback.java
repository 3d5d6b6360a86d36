/*
 * OAuth callback for StillfrontIdService.loadInitialData. Once configurations load, it starts
 * StillfrontOAuthActivity from the held login fragment with request code 25858, so the result
 * returns to that fragment's onActivityResult. onSuccess does nothing and errors are only logged.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import org.pelrirel.android.v6.activity.StillfrontOAuthActivity;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;

public final class StillfrontCallback implements StillfrontIdService.OAuthCallback {

	public final LoginSplashFragment fragment;

	public StillfrontCallback(LoginSplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnConfigurationsLoaded() {
		Fragment fragment = this.fragment;
		Context context = fragment.getContext();
		Intent activityIntent = new Intent(context, StillfrontOAuthActivity.class);
		fragment.startActivityForResult(activityIntent, 25858);
	}

	@Override
	public void onSuccess(String nickName, String accessToken, String email) {}

	@Override
	public void onError(String error) {
		Log.e("StillfrontId", error);
	}
}
