/*
 * Opens SimulatorFragment with whatever result the service delivered, untyped and with no extra
 * arguments.
 */
package app.reports;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.simulator.ui.SimulatorFragment;

public final class GeneralResultCallback extends AbstractAsyncServiceCallback {
    public GeneralResultCallback(Presenter.PresenterCallback pc) {
        super(pc);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null presenter callback means the result is discarded without error.
        if (callback != null) {
            callback.openView(new NavigationRequest<>(SimulatorFragment.class, result, null));
        }
    }
}
