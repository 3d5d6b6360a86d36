/*
 * Relays a finished service result to MissionsController.updateListener with no extras bundle,
 * provided the presenter callback is still set.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardToViewSecondaryCallback extends AbstractAsyncServiceCallback {

    public final MissionsController controller;

    public ForwardToViewSecondaryCallback(MissionsController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // The listener is looked up on the controller at result time rather than stored at
            // construction, so replacing it later takes effect.
            controller.updateListener.onResult(null, serializable);
        }
    }
}
