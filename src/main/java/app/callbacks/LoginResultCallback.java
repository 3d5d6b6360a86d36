/*
 * Handles the result of a login started through LoginController.createLoginService. A success
 * stores the token pair, then either finishes a fresh registration or continues to the realm list.
 * A failure is reported to the controller's updateListener.
 */
package app.callbacks;

import android.os.Bundle;

import app.controller.ScreenNavigator;
import app.util.BundleFactory;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Handles a login result. The {@code loginType} is used as a flag key in the success
 * bundle; a failed {@code "stf"} login is reported with {@code stf_unsuccessful_login}.
 */
public final class LoginResultCallback extends AbstractAsyncServiceCallback {
	private final LoginController controller;
	private final String loginType;
	/**
	 * params and realmId are used only to call loadRealms for an existing account.
	 */
	private final Map<String, Map<String, String>> params;
	private final int realmId;

	public LoginResultCallback(LoginController controller, ScreenNavigator.AsyncCallListener callback,
			String loginType, Map<String, Map<String, String>> params, int realmId) {
		super(callback);
		this.controller = controller;
		this.loginType = loginType;
		this.params = params;
		this.realmId = realmId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// A null result is ignored without notifying anyone, and a result that is not a
		// LoginEntity throws ClassCastException.
		LoginEntity loginEntity = (LoginEntity) serializable;
		if (loginEntity == null) {
			return;
		}
		if (loginEntity.isSuccess()) {
			// The terms dialog is marked as shown on every successful login, before any branching.
			PreferenceHelper.putBoolean("terms_dialog_showed", true);
			String accessToken = loginEntity.getAccessToken();
			String refreshToken = loginEntity.getRefreshToken();
			// Tokens are stored only as a pair. If either is null or empty, neither is saved and
			// has_stf_login is left as it was.
			if (accessToken != null && !accessToken.isEmpty()
					&& refreshToken != null && !refreshToken.isEmpty()) {
				PreferenceHelper.putString("access_token", accessToken);
				PreferenceHelper.putString("refresh_token", refreshToken);
				PreferenceHelper.putBoolean("has_stf_login", true);
			}
			if (loginEntity.isJustRegistered()) {
				PelriRelV6App.isLoggedIn = loginEntity.isSessionActive();
				// The success bundle uses loginType as its key; for example, loginType "stf" gives
				// a bundle with stf set to true.
				Bundle bundle = BundleFactory.withBoolean(loginType, true);
				VillageEntity.DownloadItem[] downloadList = loginEntity.getDownloads();
				ZendaZoEntity.ViewConfig config = loginEntity.getViewConfig();
				// If either the download list or the view config is missing, registration is
				// finished by reloading the village rather than by reporting to updateListener.
				if (downloadList == null || config == null) {
					Bundle args = new Bundle();
					args.putBoolean("JUST_REGISTERED", loginEntity.isJustRegistered());
					controller.reloadVillage(args);
					return;
				}
				controller.updateListener.onResult(bundle, loginEntity);
			} else {
				// An existing account continues to the realm list with the stored params and
				// realmId.
				controller.loadRealms(params, realmId);
			}
		} else {
			Bundle errorBundle = null;
			// loginType must be non-null here. Any type other than "stf" reports the failure with
			// a null bundle.
			if (loginType.equals("stf")) {
				errorBundle = BundleFactory.withBoolean("stf_unsuccessful_login", true);
			}
			controller.updateListener.onResult(errorBundle, serializable);
		}
	}
}
