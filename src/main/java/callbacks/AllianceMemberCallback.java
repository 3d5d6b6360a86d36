package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the result to the controller's listener with userId and fromWeldaTec set, so the
 * listener can tell this path apart.
 */
public final class AllianceMemberCallback extends AbstractAsyncServiceCallback {
    public final CallbackController controller;
    public final int userId;

    public AllianceMemberCallback(CallbackController controller, Presenter.PresenterCallback presenterCallback, int userId) {
        super(presenterCallback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is delivered once the presenter callback is null.
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putBoolean("fromWeldaTec", true);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
