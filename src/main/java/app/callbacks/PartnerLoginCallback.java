/*
 * Handles the result of a partner login started by LoginController.loginWithPartner. A successful
 * login records the social login type, continues through LoginController.handleLoginResult and
 * marks the terms dialog as shown. A failed one either hands the entity to the controller's
 * updateListener or navigates to the login splash fragment, asking it to show the registration
 * dialog.
 */
package app.callbacks;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.login.LoginSplashFragment;
import app.util.BundleFactory;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class PartnerLoginCallback extends AbstractAsyncServiceCallback {
	/**
	 * These copy the arguments of loginWithPartner, so the result is routed back through the same
	 * controller, params and realm id.
	 */
	private final LoginController controller;
	private final int loginType;
	private final Map<String, Map<String, String>> params;
	private final int realmId;
	private final UserData userData;

	public PartnerLoginCallback(LoginController controller, ScreenNavigator.AsyncCallListener callback,
			int loginType, Map<String, Map<String, String>> params, int realmId, UserData userData) {
		super(callback);
		this.controller = controller;
		this.loginType = loginType;
		this.params = params;
		this.realmId = realmId;
		this.userData = userData;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback == null) {
			return;
		}
		LoginEntity loginEntity = (LoginEntity) serializable;
		if (loginEntity.isSuccess()) {
			// Login type 3 is saved as 2, and any other type is saved unchanged; for example, 1
			// stays 1.
			if (loginType == 3) {
				PreferenceHelper.saveSocialLogin(2);
			} else {
				PreferenceHelper.saveSocialLogin(loginType);
			}
			LoginController.handleLoginResult(controller, loginEntity, params, realmId);
			PreferenceHelper.putBoolean("terms_dialog_showed", true);
		} else {
			int storeType = ReleaseConfigurations.buildType;
			ReleaseConfigurations.Store store = ReleaseConfigurations.store;
			if (store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
				controller.updateListener.onResult(null, loginEntity);
				return;
			}
			Bundle bundle = BundleFactory.withBoolean("param_show_register_dialog", true);
			// The user data goes into the splash bundle only for login type 1. For one store, the
			// saved token is also set to an empty string before navigating.
			if (loginType == 1) {
				bundle.putSerializable("io_facebook_registration_user_data", userData);
			}
			if (store.equals(ReleaseConfigurations.Store.VIBER)) {
				PreferenceHelper.saveViberToken("");
			}
			NavigationRequest<Serializable> request =
					new NavigationRequest(
							LoginSplashFragment.class, loginEntity, bundle);
			callback.onResult(request);
		}
	}
}
