/*
 * Variant of ServerSetCallback without a presenter: on any result it stores the address in
 * PelriRelV6App.language and opens LoginScreen with no model or arguments.
 */
package app.flow;

import java.io.Serializable;

import app.login.LoginScreen;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ServerSetScreenCallback extends AbstractAsyncServiceCallback {
    public final String serverAddress;

    public ServerSetScreenCallback(Presenter.PresenterCallback callback, String serverAddress) {
        super(callback);
        this.serverAddress = serverAddress;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result itself is never inspected, and storing first means the login screen opens
        // with the new value already in place.
        PelriRelV6App.language = serverAddress;
        NavigationRequest request =
            new NavigationRequest(LoginScreen.class, null, null);
        callback.openView(request);
    }
}
