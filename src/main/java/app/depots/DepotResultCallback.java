/*
 * Forwards a service result, unchanged and with a null bundle, to the controller's
 * HoldingsResultListener.
 */
package app.depots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.map.holdings.HoldingsController.HoldingsResultListener;
import app.mvc.model.Presenter.PresenterCallback;

public final class DepotResultCallback extends AbstractAsyncServiceCallback {
    public final RalsaLioController controller;

    public DepotResultCallback(RalsaLioController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Forwarding needs both a presenter callback and a listener; if either is null, the result
        // is dropped.
        if (callback != null) {
            // The listener is read once into a local, so the null check and the call use the same
            // reference.
            HoldingsResultListener listener = controller.updateListener;
            if (listener != null) {
                listener.onResult(null, result);
            }
        }
    }
}
