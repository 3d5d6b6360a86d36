/*
 * Callback for a server change made from the login presenter. When the service answers, it stores
 * the chosen address in PelriRelV6App.language and forwards the result to the presenter's update
 * listener, if one is set.
 */
package app.flow;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ServerSetCallback extends AbstractAsyncServiceCallback {
    public final LoginPresenter controller;
    public final String serverAddress;

    public ServerSetCallback(
            LoginPresenter loginPresenter,
            Presenter.PresenterCallback callback,
            String serverAddress
    ) {
        super(callback);
        controller = loginPresenter;
        this.serverAddress = serverAddress;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The address is stored before the listener check and even when no listener is set, so
        // later code sees the new value either way.
        PelriRelV6App.language = serverAddress;
        HoldingsController.HoldingsResultListener resultListener = controller.updateListener;
        if (resultListener != null) {
            resultListener.onResult(null, result);
        }
    }
}
