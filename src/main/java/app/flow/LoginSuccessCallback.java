/*
 * Opens LoginSplashFragment with the login entity once the service answers, first setting the
 * fragment's static authReady flag to true.
 */
package app.flow;

import java.io.Serializable;

import app.login.LoginSplashFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LoginSuccessCallback extends AbstractAsyncServiceCallback {
    public LoginSuccessCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No null check guards callback here, so a presenter callback must be present when the
        // result arrives. The static flag is set before openView runs.
        NavigationRequest request = new NavigationRequest(
                LoginSplashFragment.class, (LoginEntity) result, null);
        LoginSplashFragment.authReady = true;
        callback.openView(request);
    }
}
