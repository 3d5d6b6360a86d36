/*
 * Lets a user sign in to a partner account with a name and password, then opens whatever screen
 * the controller's replies lead to. onChildLayoutReady binds the fields, registers this view for
 * controller results and prefills the saved name. onClick builds the credentials and starts the
 * partner login. onViewResult handles the replies: a failed LoginEntity resets the game URL and
 * shows an error, a successful one calls zendaZo for the saved realm id, and a VillageEntity is
 * kept, its locale applied and the download hook triggered. Because both success paths save the
 * credentials from userData, onClick must have set them before any result arrives.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.distribution.CallbackHolder;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class JoyGameLoginView extends AbstractView<BaseEntity, LoginController>
        implements View.OnClickListener, CallbackHolder.Callback,
        MessageActionsController.ViewResultListener {

    private EditText usernameField;
    private CustomPasswordField passwordField;
    private IOButton loginButton;

    /**
     * Set when a VillageEntity arrives in onViewResult; call() passes it to showVillage.
     */
    private VillageEntity villageEntity;
    /**
     * Rebuilt on each login tap and read again in onViewResult, which saves these credentials once
     * a success reply comes back.
     */
    private UserData userData;

    @Override
    public final void onChildLayoutReady(View view) {
        usernameField = (EditText) view.findViewById(R.id.joygame_username);
        passwordField = (CustomPasswordField) view.findViewById(R.id.joygame_password);
        loginButton = (IOButton) view.findViewById(R.id.joygame_btn_login);
        loginButton.setOnClickListener(this);

        // Without this registration the login and village replies never reach onViewResult.
        controller.setUpdateListener(this);

        // Prefills the last saved name; the empty default leaves the field blank on a first run.
        String userName = PreferenceHelper.getString2("joy_game_username", "");
        usernameField.setText(userName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.joygame_btn_login:
                String username, password;
                username = usernameField.getText().toString();
                password = passwordField.getPassword().toString();
                if (username != null && password != null) {
                    userData = new UserData();
                    userData.username = username;
                    userData.password = password;
                    scanObbFiles();
                    // Starts the request; its replies come back through onViewResult as a
                    // LoginEntity or a VillageEntity.
                    controller.loginWithPartner(userData, 9, supportedViews, -1);
                }
                break;
        }
    }

    @Override
    public final void onRefreshUi() {

    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle params) {
        if (result instanceof VillageEntity) {
            this.villageEntity = (VillageEntity) result;
            final int localeId = villageEntity.getRulesId();
            // A rules id of 0 keeps the current locale, so applyLocale is skipped; any other id is
            // applied together with the app language.
            if (localeId != 0) {
                LanguageUtils.applyLocale(PelriRelV6App.getLanguage2(), localeId);
            }
            PreferenceHelper.saveJoyGameCredentials(userData.username, userData.password);
            // Passes this view as the callback, and call() is the hook that then opens the stored
            // village.
            onDownloadReady(this);
        } else if (result instanceof LoginEntity) {
            LoginEntity loginEntity = (LoginEntity) result;
            if (!loginEntity.success) {
                // The game URL is reset before the error is shown, so the next attempt starts from
                // a reset URL.
                PelriRelV6App.resetGameUrl();
                showLoginError(getActivity().getResources().getString(R.string.wrong_username_or_password), controller, getClass());
            } else {
                PelriRelV6App.setNewRealm(loginEntity.isNewRealm);
                PreferenceHelper.saveJoyGameCredentials(userData.username, userData.password);
                controller.zendaZo(supportedViews, PreferenceHelper.getRealmId());
            }
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.joygame_login_view;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    protected final boolean usesCustomState() {
        return true;
    }

    @Override
    public final void call() {
        // Opens the village only while this view is visible, so a callback that lands after the
        // user has left does nothing.
        if (isVisible) {
            controller.showVillage(villageEntity, params);
        }
    }
}
