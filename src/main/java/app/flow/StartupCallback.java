package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.login.LoginSplashFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Answer to the first (startup) request: marks the login screen as ready to sign in and opens it
 * with the login entity the server sent.
 */
public final class StartupCallback extends AbstractAsyncServiceCallback {

    public final Presenter.PresenterCallback presenterCallback;

    public StartupCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.presenterCallback = presenterCallback;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        LoginSplashFragment.authReady = true;
        presenterCallback.openView(new NavigationRequest(LoginSplashFragment.class, (LoginEntity) result, null));
    }
}
