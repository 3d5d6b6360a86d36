/*
 * After logout completes, opens RegistrationUsernameView with no model and no bundle, ignoring
 * whatever result the service delivers.
 */
package app.flow;

import java.io.Serializable;

import app.login.register.RegistrationUsernameView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LogoutCallback extends AbstractAsyncServiceCallback {
    public LogoutCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // callback is not null-checked here, so it must be set when the service answers.
        NavigationRequest request =
                new NavigationRequest(RegistrationUsernameView.class, null, null);
        callback.openView(request);
    }
}
