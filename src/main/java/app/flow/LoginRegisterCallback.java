/*
 * Handles the result of a registration request. A successful LoginEntity goes to
 * LoginPresenter.handleLoginEntity with the stored params and realm id. A failed one sends the
 * user back to LoginSplashFragment with the entity and a flag asking it to show the register
 * dialog.
 */
package app.flow;

import app.util.BundleFactory;
import app.login.LoginSplashFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LoginRegisterCallback extends AbstractAsyncServiceCallback {
    public final LoginPresenter controller;
    public final Map params;
    public final int realmId;

    public LoginRegisterCallback(
            LoginPresenter loginPresenter,
            Presenter.PresenterCallback callback,
            Map map,
            int realmId
    ) {
        super(callback);
        controller = loginPresenter;
        params = map;
        this.realmId = realmId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing happens when the callback is null; past that check the service must deliver a
        // non-null LoginEntity, because the cast and isSuccess() call assume one.
        if (callback != null) {
            LoginEntity entity = (LoginEntity) result;
            boolean registered = entity.isSuccess();
            if (registered) {
                LoginPresenter.handleLoginEntity(controller, entity, params, realmId);
            } else {
                // The failed entity travels as the request's model, so the splash screen receives
                // it alongside the dialog flag.
                NavigationRequest request = new NavigationRequest(
                    LoginSplashFragment.class,
                    entity,
                    BundleFactory.createBundle(
                        "param_show_register_dialog",
                        true
                    )
                );
                callback.openView(request);
            }
        }
    }
}
