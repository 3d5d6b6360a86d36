/*
 * Passes an async service result to an AllianceDelegate's update listener with no Bundle.
 */
package alliance;

import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ControllerResultCallback extends
        AbstractAsyncServiceCallback {
    public final AllianceDelegate controller;

    public ControllerResultCallback(AllianceDelegate controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The presenter callback only gates delivery here; the result itself goes to
        // controller.updateListener, not to the callback.
        if (callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
