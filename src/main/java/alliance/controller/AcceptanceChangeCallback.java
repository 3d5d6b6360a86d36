package alliance.controller;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer to an acceptance-method change to the presenter's update listener (the open
 * description screen), which keeps or drops the pending choice. No screen is opened.
 */
public final class AcceptanceChangeCallback extends AbstractAsyncServiceCallback {
    public final AllianceDescriptionController controller;

    public AcceptanceChangeCallback(AllianceDescriptionController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateListener != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
