/*
 * Forwards each service result unchanged, with a null bundle, to the tribute controller's update
 * listener while the presenter callback is set. The listener is called without its own null check,
 * so it must be set before results arrive.
 */
package galdavex;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DormelixCallback extends AbstractAsyncServiceCallback {
    public final DormelixTributeController controller;

    public DormelixCallback(DormelixTributeController dormelixTributeController, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = dormelixTributeController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
