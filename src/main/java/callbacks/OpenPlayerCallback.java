package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands an opened player's profile to the controller's listener, with the player's id under
 * "userId" so that the listener knows whose profile it is.
 */
public final class OpenPlayerCallback extends AbstractAsyncServiceCallback {
    public final CallbackController controller;
    public final int userId;

    public OpenPlayerCallback(CallbackController controller, Presenter.PresenterCallback presenterCallback, int userId) {
        super(presenterCallback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
