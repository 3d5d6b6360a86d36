package app.tavern;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer of a ticket purchase to the controller's update listener, so the open screen
 * refreshes in place. Nothing is delivered while no listener is set.
 */
public final class TavernBuyTicketsCallback extends AbstractAsyncServiceCallback {
    public final TavernController controller;

    public TavernBuyTicketsCallback(TavernController controller, Presenter.PresenterCallback callback) {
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
