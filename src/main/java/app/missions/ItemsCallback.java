/*
 * Opens SimulatorFragment with whatever result the service returns, uncast and with no arguments
 * bundle, through the presenter callback.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.simulator.ui.SimulatorFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ItemsCallback extends AbstractAsyncServiceCallback {

    public ItemsCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // No cast is made, so any Serializable, null included, reaches the request, and the
            // fragment receives whatever type the service produced.
            NavigationRequest request = new NavigationRequest(SimulatorFragment.class, serializable, null);
            callback.openView(request);
        }
    }
}
