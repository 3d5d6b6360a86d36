/*
 * Passes a service result straight to the missions controller's update listener, with null extras,
 * instead of opening a view.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardToViewCallback extends AbstractAsyncServiceCallback {

    public final MissionsController controller;

    public ForwardToViewCallback(MissionsController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // updateListener is read when the result arrives, so the listener set at that moment
            // is the one that receives it.
            controller.updateListener.onResult(null, serializable);
        }
    }
}
