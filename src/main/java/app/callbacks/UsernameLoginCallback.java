/*
 * Handles a username and password login. On success it records the credentials and login type in
 * preferences and continues to the realm list. On failure it returns the credentials bundle to the
 * controller's updateListener.
 */
package app.callbacks;

import android.os.Bundle;

import app.controller.ScreenNavigator;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class UsernameLoginCallback extends AbstractAsyncServiceCallback {
	private final LoginController controller;
	/**
	 * Holds the username and password entries. If it is null, a success skips every preference
	 * write but still loads realms.
	 */
	private final Bundle credentials;
	private final Map<String, Map<String, String>> params;
	private final int realmId;

	public UsernameLoginCallback(LoginController controller, ScreenNavigator.AsyncCallListener callback,
			Bundle credentials, Map<String, Map<String, String>> params, int realmId) {
		super(callback);
		this.controller = controller;
		this.credentials = credentials;
		this.params = params;
		this.realmId = realmId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// Nothing happens without a listener or with a null result.
		if (callback == null) {
			return;
		}
		LoginEntity loginEntity = (LoginEntity) serializable;
		if (loginEntity == null) {
			return;
		}
		if (loginEntity.isSuccess()) {
			if (credentials != null) {
				String username = credentials.getString("username");
				String password = credentials.getString("password");
				PreferenceHelper.putString("username", username);
				PreferenceHelper.putString("password", password);
				// Social login and the stored guest username are cleared, so only this login type
				// stays recorded, with last_login_type set to 3.
				PreferenceHelper.clearSocialLogin();
				PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
				PreferenceHelper.putInt("last_login_type", 3);
			}
			controller.loadRealms(params, realmId);
		} else {
			// On failure the same credentials bundle, possibly null, goes back with the failed
			// result.
			controller.updateListener.onResult(credentials, serializable);
		}
	}
}
