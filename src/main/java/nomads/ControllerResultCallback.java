package nomads;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes a service result to the controller's updateListener without arguments, instead of opening
 * a view.
 */
public final class ControllerResultCallback extends AbstractAsyncServiceCallback {
    public final NomadsController controller;

    public ControllerResultCallback(NomadsController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The result is only forwarded while a presenter callback is set, even though the listener
        // comes from the controller.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
