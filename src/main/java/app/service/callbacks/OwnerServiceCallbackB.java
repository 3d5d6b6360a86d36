/*
 * Async service callback that hands every result, with a null Bundle, to the
 * HoldingsController.HoldingsResultListener held in its owner's updateListener.
 */
package app.service.callbacks;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OwnerServiceCallbackB extends AbstractAsyncServiceCallback {

    public final ServiceOwner owner;

    public OwnerServiceCallbackB(ServiceOwner serviceOwner, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.owner = serviceOwner;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // The local copy makes the null check and the call see the same listener; if none is set,
        // the result goes nowhere.
        HoldingsController.HoldingsResultListener listener = this.owner.updateListener;
        if (listener != null) {
            listener.onResult(null, e);
        }
    }
}
