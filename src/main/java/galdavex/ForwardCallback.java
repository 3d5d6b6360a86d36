package galdavex;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result unchanged, without a bundle, to the dormelix controller's listener while the
 * presenter callback is set.
 */
public final class ForwardCallback extends AbstractAsyncServiceCallback {
    public final DormelixCallbackController controller;

    public ForwardCallback(DormelixCallbackController dormelixCallbackController, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = dormelixCallbackController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
