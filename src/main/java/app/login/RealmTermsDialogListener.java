/*
 * Handles a press on the terms dialog. Only button code 113 is acted on: it stores a preference
 * flag saying the terms dialog was shown, then checks the store value. For the listed stores it
 * registers a guest account through the login async service, sending the device id and the owner
 * fragment's supported views. For any other store it starts Google sign-in on the owner fragment.
 */
package app.login;

import android.os.Bundle;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DeviceUtils;
import app.flow.LoginPresenter;
import app.flow.PassThroughCallback;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.config.ReleaseConfigurations.Store;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class RealmTermsDialogListener implements MessageDialog.ButtonListener {
	public final LoginSplashFragment owner;

	public RealmTermsDialogListener(LoginSplashFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle dialogParams, int which) {
		// Any button code other than 113 falls through and nothing happens.
		switch (which) {
			case 113:
				// The flag is set before either branch runs, so it is stored whether the later
				// registration or sign-in succeeds or not.
				PreferenceHelper.putBoolean("terms_dialog_showed", true);
				int releaseType = ReleaseConfigurations.buildType;
				Store currentStore = Store.GOOGLE_PLAY;
				if (currentStore.equals(Store.CAFE_BAZAAR)
						|| currentStore.equals(Store.SAMSUNG) || currentStore.equals(Store.GAMGOS_CAFE_BAZAAR)
						|| currentStore.equals(Store.GAMGOS_IRAN_APPS)) {
					LoginPresenter controller = (LoginPresenter) LoginSplashFragment.controllerOf(owner);
					Map supportedViews = LoginSplashFragment.supportedViewsOfRegister(owner);
					String androidId = DeviceUtils.getDeviceId(PelriRelV6App.instance, false);

					LoginAsyncService service = AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
							new PassThroughCallback(controller, controller.callback));
					service.guestRegister(androidId, supportedViews);
				} else {
					owner.startGoogleSignIn();
				}
		}
	}
}
