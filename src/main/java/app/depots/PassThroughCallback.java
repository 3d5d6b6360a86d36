/*
 * Forwards any service result, uncast, to the presenter callback as a request to open
 * SimulatorFragment with no extras.
 */
package app.depots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import app.simulator.ui.SimulatorFragment;

public final class PassThroughCallback extends AbstractAsyncServiceCallback {
    public PassThroughCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // When the presenter callback is null, the result is discarded.
        if (callback != null) {
            // Because the result is not cast, any Serializable value, including null, is passed
            // through.
            NavigationRequest request = new NavigationRequest<>(SimulatorFragment.class, result, null);
            callback.openView(request);
        }
    }
}
