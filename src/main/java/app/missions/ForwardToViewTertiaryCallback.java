/*
 * Hands each service result, uncast, to the update listener of the MissionsController given at
 * construction, with null as the extras, whenever a presenter callback exists.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardToViewTertiaryCallback extends AbstractAsyncServiceCallback {

    public final MissionsController controller;

    public ForwardToViewTertiaryCallback(MissionsController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // The presenter callback only gates the call; the result goes to the controller's
            // listener, not to openView.
            controller.updateListener.onResult(null, serializable);
        }
    }
}
