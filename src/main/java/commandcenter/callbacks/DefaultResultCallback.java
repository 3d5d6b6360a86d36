/*
 * Opens SimulatorFragment with the service result and no arguments when a presenter callback is
 * set.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.simulator.ui.SimulatorFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class DefaultResultCallback extends AbstractAsyncServiceCallback {

    public DefaultResultCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The result is passed uncast, so any Serializable type, or null, reaches the request.
            this.callback.openView(new NavigationRequest(SimulatorFragment.class, e, null));
        }
    }
}
