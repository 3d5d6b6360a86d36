/*
 * Handles sign-in with a typed username and password and then opens the village view.
 * onChildLayoutReady wires the login button, makes this view the presenter's update listener, and
 * prefills the username saved by the last successful login. A click builds UserData and requests a
 * partner login. Results come back through onResult(Bundle, Object): a successful LoginEntity
 * leads to a village load, and a VillageEntity saves the credentials and reinitializes the view.
 * onResult() opens the village with the stored villageEntity, so that field must already be set.
 */
package app.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.download.ResultCallback;
import app.flow.LoginPresenter;
import app.map.holdings.HoldingsController;
import referral.ReferralPrefs;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class JoyGameLoginView extends AbstractView<BaseEntity, LoginPresenter> implements View.OnClickListener, HoldingsController.HoldingsResultListener, ResultCallback {

    public EditText usernameField;
    public CustomPasswordField passwordField;
    /**
     * Built on each login click and read again in onResult, so a result must follow a click or
     * this is still null.
     */
    public UserData userData;
    /**
     * Last village received; onResult() opens it and passes it on as is.
     */
    public VillageEntity villageEntity;

    @Override
    public int getViewId() {
        return R.layout.joygame_login_view;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onChildLayoutReady(View layoutView) {
        usernameField = (EditText) layoutView.findViewById(R.id.joygame_username);
        passwordField = (CustomPasswordField) layoutView.findViewById(R.id.joygame_password);
        IOButton btnLogin = (IOButton) layoutView.findViewById(R.id.joygame_btn_login);
        btnLogin.setOnClickListener(this);
        ((LoginPresenter) controller).updateListener = this;
        // Reads the key written after each successful login below, and yields an empty string when
        // nothing has been saved yet.
        String username = PreferenceHelper.getString("joy_game_username", "");
        usernameField.setText(username);
    }

    @Override
    public void onRefreshUi() {

    }


    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.joygame_btn_login:
                String username = usernameField.getText().toString();
                String password = passwordField.getPassword().toString();
                if (username != null && password != null) {
                    userData = new UserData();
                    userData.username = username;
                    userData.setPassword(password);
                    scanObbFiles();
                    // 9 is one of the two modes, 1 and 9, that LoginResultCallback also treats
                    // specially. -1 sits in the argument slot where that class passes
                    // PreferenceHelper.getRealmId().
                    controller.partnerLogin(userData, ReferralPrefs.getCampaignName(getContext()),
                            9, supportedViews, -1);
                }
                break;
        }
    }

    @Override
    public void onResult(Bundle params, Object data) {
        if (data instanceof VillageEntity) {
            villageEntity = (VillageEntity) data;
            int languageID = villageEntity.getRulesId();
            // A rules id of 0 leaves the current language as it is.
            if (languageID != 0) {
                LocaleManager.applyLanguage(languageID, PelriRelV6App.language);
            }
            String usernameJoyGame = userData.username;
            String passwordJoyGame = userData.getPassword();
            // Both result branches write the same credentials and login type, so whichever result
            // arrives first has already stored them.
            PreferenceHelper.putString("joy_game_username", usernameJoyGame);
            PreferenceHelper.putString("joy_game_password", passwordJoyGame);
            // Drops the social and guest sign-in records, so this partner account is the stored
            // login, marked by last_login_type 1.
            PreferenceHelper.clearSocialLogin();
            PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
            PreferenceHelper.putInt("last_login_type", 1);

            reinitialize(this);
        } else if (data instanceof LoginEntity) {

            LoginEntity loginEntity = (LoginEntity) data;

            // On a failed login the game URL is reset and an error dialog is shown. Nothing is
            // saved and no village is loaded.
            if (!loginEntity.isSuccess()) {
                PelriRelV6App.resetGameUrl();
                Resources res = getActivity().getResources();
                showLoginErrorDialog(res.getString(R.string.wrong_username_or_password), controller, getClass());
                return;
            }

            PelriRelV6App.sessionActive = loginEntity.isSessionActive();
            String usernameJoyGame = userData.username;
            String passwordJoyGame = userData.getPassword();
            PreferenceHelper.putString("joy_game_username", usernameJoyGame);
            PreferenceHelper.putString("joy_game_password", passwordJoyGame);
            PreferenceHelper.clearSocialLogin();
            PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
            PreferenceHelper.putInt("last_login_type", 1);
            // A VillageEntity result is handled by the first branch above.
            controller.loadVillageAndNotify(null);
        }
    }

    @Override
    public void onResult() {

        // Skips navigation while the view is not visible.
        if (isVisible) {
            controller.openVillageView(villageEntity, params);
        }
    }
}
