/*
 * Callback for a partner login request started from the splash fragment. On success it passes the
 * user data either to a Google sign-in call using the token or to the controller's partner login;
 * the release store and login type decide which. On cancel it returns the fragment to an idle
 * state from which the user can try again. On error it shows a dialog whose dismissal is handled
 * by LoginErrorDismissListener.
 */
package app.zalbetec;

import app.login.LoginSplashFragment;
import android.util.Log;

import java.util.Map;

import app.callbacks.LoginController;
import la.AuthRequest;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;
import ws.CampaignNames;

public final class PartnerLoginCallback implements AuthRequest.FragmentRequestArguments {
  public final LoginSplashFragment home;
  public final int loginType;

  public PartnerLoginCallback(LoginSplashFragment home, int loginType) {
    this.home = home;
    this.loginType = loginType;
  }

  @Override
  public final void onSuccess(UserData userData) {
    // Only login types 1 and 9 keep the user data on the fragment; other types still log in but
    // leave it unchanged.
    if (loginType == 1 || loginType == 9) {
      home.userData = userData;
    }

    if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
        && (loginType == 1 || loginType == 9)) {
      LoginController controller = (LoginController) LoginSplashFragment.controllerOfSignIn(home);
      Map<String, String> params = LoginSplashFragment.supportedViewsOf(home);
      String accessToken = userData.getToken();
      String campaignName = CampaignNames.getCampaignName(home.getContext());
      int type = PreferenceHelper.getLastSocialLogin();

      Log.d(LoginController.class.getSimpleName(), "Campaign Name: " + campaignName);
      // The partner's access token is sent with the campaign name and the last social login type.
      controller.createLoginService(type, "fcbk", params).googleSignIn(accessToken, campaignName, "fcbk", null);
    } else {
      LoginController controller = (LoginController) LoginSplashFragment.controllerOfLogin(home);
      String campaignName = CampaignNames.getCampaignName(home.getContext());
      Map<String, String> params = LoginSplashFragment.supportedViewsOfLogin(home);
      int lastLoginId = PreferenceHelper.getLastSocialLogin();

      // Every other store or login type goes through the partner login, with the last social login
      // id.
      controller.loginWithPartner(userData, campaignName, loginType, params, lastLoginId);
    }
  }

  @Override
  public final void onCancel() {
    home.onTabStarted();
    home.enableLayout();
    // The in-progress flag and saved login preferences are cleared, and the fragment is marked to
    // reload on resume.
    home.loginInProgress = false;
    AbstractView.clearLoginPrefs();
    home.reloadOnResume = true;
    home.refreshViewContent();
  }

  @Override
  public final void onError(String error) {
    BaseDialog errorDialog;
    // A null error falls back to the generic partner-login-failed message; otherwise the given
    // text is shown as is.
    if (error == null) {
      errorDialog = DialogFactory.createMessageDialog(R.string.partner_account_login_failed_message);
    } else {
      errorDialog = DialogFactory.createTextDialog(error);
    }
    errorDialog.addDismissListener(new LoginErrorDismissListener(home));
    errorDialog.show(home.mCallbackSafeFragmentManager, "error_dialog");
  }
}
