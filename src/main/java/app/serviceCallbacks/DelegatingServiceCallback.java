/*
 * Passes an async service result straight to the owner's HoldingsResultListener. It never uses the
 * navigation callback set up by the superclass.
 */
package app.serviceCallbacks;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.map.holdings.HoldingsController;

public final class DelegatingServiceCallback extends AbstractAsyncServiceCallback {

    public final SimpleServiceCallback owner;

    public DelegatingServiceCallback(SimpleServiceCallback owner, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The listener is read from the owner when the result arrives, so one assigned after
        // construction still receives the result. If none is set, the result is dropped.
        HoldingsController.HoldingsResultListener updateListener = owner.updateListener;
        if (updateListener != null) {
            // The first argument is always null here.
            updateListener.onResult(null, result);
        }
    }
}
