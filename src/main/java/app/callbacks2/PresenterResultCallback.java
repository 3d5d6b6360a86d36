/*
 * Forwards any asynchronous service result, uncast, to a CallbackHost's update listener with a
 * null arguments bundle.
 */
package app.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class PresenterResultCallback extends AbstractAsyncServiceCallback {
    public final CallbackHost presenter;

    public PresenterResultCallback(CallbackHost presenter, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Delivery is gated on the inherited callback, not on the host listener, which is
        // dereferenced as is.
        if (callback != null) {
            presenter.updateListener.onResult(null, entity);
        }
    }
}
