/*
 * Receives the outcome of a partner-account authentication and passes it to the splash fragment
 * and its presenter. A cancel resets the owner's login state and re-enables its UI. An error shows
 * a message dialog whose dismissal goes to DialogConfirmListener. A success keeps the user on the
 * owner for modes 1 and 9, then starts either a Google sign-in or a partner login. The mode given
 * at construction selects these paths and is forwarded to partnerLogin.
 */
package app.login;

import android.util.Log;

import java.util.Map;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import app.flow.LoginPresenter;
import referral.ReferralPrefs;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class LoginResultCallback implements AuthenticationService.UserCallback {

    public final LoginSplashFragment owner;
    public final int mode;

    public LoginResultCallback(LoginSplashFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onCancel() {
        // Undoes the in-progress state: the UI is enabled, the flag cleared and saved login prefs
        // wiped. Auto login is re-armed and only then is the UI redrawn from that state.
        owner.enableViewRoot();
        owner.enableLayout();
        owner.loginInProgress = false;
        AbstractView.clearLoginPrefs();
        owner.pendingAutoLogin = true;
        owner.onRefreshUi();
    }

    @Override
    public void onError(String errorMsg) {
        MessageDialog errorDialog;
        // A null message falls back to the generic partner login failure text.
        if (errorMsg == null) {
            errorDialog = DialogFactory.createMessageDialog(R.string.partner_account_login_failed_message);
        } else {
            errorDialog = DialogFactory.createMessageDialog(errorMsg);
        }
        errorDialog.addDismissListener(new DialogConfirmListener(owner));
        errorDialog.show(owner.getFragmentManager(), "error_dialog");
    }

    @Override
    public void onSuccess(UserData result) {
        UserData userData = (UserData) result;

        // Only modes 1 and 9 store the user on the owner. Other modes still log in but leave
        // pendingUserData unchanged.
        if (mode == 1 || mode == 9) {
            owner.pendingUserData = userData;
        }

        // The Google sign-in path needs both the two store constants to compare equal and mode 1
        // or 9. Every other result goes to partnerLogin below.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) &&
                  (mode == 1 || mode == 9)) {
            LoginPresenter controller = (LoginPresenter) LoginSplashFragment.controllerOfTerms(owner);
            Map<String, String> supportedViews = LoginSplashFragment.supportedViewsOf(owner);
            String userId = userData.getUserId();
            String campaignName = ReferralPrefs.getCampaignName(owner.getContext());
            String status = "fcbk";
            // The realm id from preferences is passed as the first argument of login.
            int isBonus = PreferenceHelper.getRealmId();
            Log.d(LoginPresenter.class.getSimpleName(), "Campaign Name: " + campaignName);
            controller.login(isBonus, status, supportedViews)
                    .googleSignIn(userId, campaignName, status, null);
        } else {
            LoginPresenter controller = (LoginPresenter) LoginSplashFragment.controllerOfLogin(owner);
            // Unlike the Google path, the construction mode and the stored realm id travel with
            // this request.
            controller.partnerLogin(userData, ReferralPrefs.getCampaignName(owner.getContext()),
                    mode, LoginSplashFragment.supportedViewsOfSplash(owner), PreferenceHelper.getRealmId());
        }
    }
}
