/*
 * Passes an async service result to the controller's update listener, together with a bundle
 * holding the user id fixed at construction; if no listener is set, the result is dropped.
 */
package app.depots;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class DepotUserCallback extends AbstractAsyncServiceCallback {
    public final RalsaLioController controller;
    public final int userId;

    public DepotUserCallback(RalsaLioController controller,
                             PresenterCallback callback, int userId) {
        super(callback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A new bundle is built for each result, and it holds only the userId key.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        // The listener may have been cleared before the result arrives, so it is checked first.
        if (controller.updateListener != null) {
            controller.updateListener.onResult(bundle, result);
        }
    }
}
