/*
 * Handles the result of a credential login check. On success it saves the username and password
 * from the request bundle as preferences, clears social-login and guest state, records login type
 * 3 and asks the presenter to load realms. On failure it hands the bundle and result to the
 * presenter's update listener.
 */
package app.flow;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class LoginCheckCallback extends AbstractAsyncServiceCallback {
    public final LoginPresenter controller;
    public final Bundle args;
    public final Map params;
    public final int realmId;

    public LoginCheckCallback(
            LoginPresenter loginPresenter,
            Presenter.PresenterCallback callback,
            Bundle bundle,
            Map map,
            int realmId
    ) {
        super(callback);
        controller = loginPresenter;
        args = bundle;
        params = map;
        this.realmId = realmId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no callback the result is ignored entirely, including a successful one.
        if (callback != null) {
            LoginEntity model = (LoginEntity) result;
            // A null entity is also dropped silently, so neither realm loading nor the update
            // listener runs.
            if (model != null) {
                if (model.isSuccess()) {
                    // The saved credentials come from args, not from the entity, so the bundle
                    // must carry both keys; a missing key yields null, which is then stored.
                    String username = args.getString("username");
                    String password = args.getString("password");
                    PreferenceHelper.putString("username", username);
                    PreferenceHelper.putString("password", password);
                    PreferenceHelper.clearSocialLogin();
                    PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
                    PreferenceHelper.putInt("last_login_type", 3);
                    // The return keeps a successful login from also being reported to the update
                    // listener below.
                    controller.loadRealms(params, realmId);
                    return;
                }
                controller.updateListener.onResult(args, result);
            }
        }
    }
}
