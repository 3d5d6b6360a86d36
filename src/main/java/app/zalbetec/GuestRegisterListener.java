/*
 * Handles the terms dialog's button. On button code 113 it records that the terms were shown, then
 * either registers a guest account through the async login service or starts the normal login
 * flow, depending on the release store. Any other button code does nothing. TermsDismissListener
 * reads the stored flag when the dialog closes.
 */
package app.zalbetec;

import app.login.LoginSplashFragment;
import android.os.Bundle;

import java.util.Map;

import app.callbacks.ForwardResultCallback;
import app.callbacks.LoginController;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;
import ws.CampaignNames;

public final class GuestRegisterListener implements BaseDialog.DialogButtonListener {
  public final LoginSplashFragment home;

  public GuestRegisterListener(LoginSplashFragment home) {
    this.home = home;
  }

  @Override public final void onDialogButtonClick(BaseDialog dialog, Bundle inState, int which) {
    if (which == 113) {
      // TermsDismissListener clears login preferences and proceeds only while this flag is still
      // false, so it is written before either branch runs.
      PreferenceHelper.putBoolean("terms_dialog_showed", true);
      ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
      if (store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) || store.equals(ReleaseConfigurations.Store.SAMSUNG)
          || store.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
          || store.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
        // For the listed stores, a guest is registered directly with the campaign name and the
        // fragment's supported-view parameters. The ForwardResultCallback is built from the
        // controller and its navigator.
        LoginController controller = (LoginController) LoginSplashFragment.controllerOfGuest(home);
        Map<String, String> parameters = LoginSplashFragment.supportedViewsOfGuest(home);
        String campaignName = CampaignNames.getCampaignName(home.getContext());
        ((LoginAsyncService) AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
            new ForwardResultCallback(controller, controller.navigator))).guestRegister(campaignName, parameters);
      } else {
        home.startLoginFlow();
      }
    }
  }
}
