/*
 * Handles the result of a login that follows a terms step, for a given login type and optional
 * user data. On success it records the social login type, passes the entity to
 * LoginPresenter.handleLoginEntity and marks the terms dialog as shown. On failure it either
 * reports the entity to the presenter's update listener or, depending on how two store constants
 * compare, reopens LoginSplashFragment with the register dialog flag and, for type 1, the user
 * data.
 */
package app.flow;

import android.os.Bundle;

import app.util.BundleFactory;
import app.login.LoginSplashFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class LoginTermsCallback extends AbstractAsyncServiceCallback {
    public final LoginPresenter controller;
    public final int loginType;
    public final Map params;
    public final int realmId;
    public final UserData userData;

    public LoginTermsCallback(
            LoginPresenter loginPresenter,
            Presenter.PresenterCallback callback,
            int loginType,
            Map params,
            int realmId,
            UserData userData
    ) {
        super(callback);
        controller = loginPresenter;
        this.loginType = loginType;
        this.params = params;
        this.realmId = realmId;
        this.userData = userData;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // As in the other login callbacks, a null callback drops the result; past this check the
        // entity must be non-null for isSuccess() to run.
        if (callback != null) {
            LoginEntity entity = (LoginEntity) result;
            boolean registered = entity.isSuccess();
            if (registered) {
                // Type 3 is stored as 2 and every other type is stored as is: for example 1 stays
                // 1 while 3 becomes 2.
                if (loginType == 3) {
                    PreferenceHelper.saveSocialLogin(2);
                } else {
                    PreferenceHelper.saveSocialLogin(loginType);
                }
                LoginPresenter.handleLoginEntity(controller, entity, params, realmId);
                // The terms flag is written only after handleLoginEntity returns, so an exception
                // thrown there leaves it unset.
                PreferenceHelper.putBoolean("terms_dialog_showed", true);
            // this build's store is fixed to Google Play
            } else if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                // This branch gives the update listener a null bundle with the failed entity and
                // opens no screen.
                controller.updateListener.onResult(null, entity);
            } else {
                Bundle bundle = BundleFactory.createBundle(
                    "param_show_register_dialog",
                    true
                );
                // Only login type 1 carries the user data into the splash screen's arguments;
                // other types send just the dialog flag.
                if (loginType == 1) {
                    bundle.putSerializable("io_facebook_registration_user_data", userData);
                }
                // When these two store constants are equal, the saved token is overwritten before
                // navigating.
                if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.VIBER)) {
                    PreferenceHelper.saveViberToken("");
                }
                NavigationRequest<LoginEntity> request =
                        new NavigationRequest(LoginSplashFragment.class, entity, bundle);
                callback.openView(request);
            }
        }
    }
}
