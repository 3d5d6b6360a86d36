package onlinereward;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer of the request that takes an online reward: the claimed reward (success and message)
 * goes to the dialog listening on the controller, which closes on success.
 */
public final class TakeRewardCallback extends AbstractAsyncServiceCallback {
    public final OnlineRewardDialogController controller;

    public TakeRewardCallback(OnlineRewardDialogController controller, Presenter.PresenterCallback callback) {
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
