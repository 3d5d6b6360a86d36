package onlinereward;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer of the request that opens an online reward: the reward's state (time left and rewards)
 * goes to the dialog listening on the controller.
 */
public final class OpenRewardCallback extends AbstractAsyncServiceCallback {
    public final OnlineRewardDialogController controller;

    public OpenRewardCallback(OnlineRewardDialogController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A dialog closed in the meantime has no listener left and the answer is dropped.
        if (controller.listener != null) {
            controller.listener.onResult(null, result);
        }
    }
}
