/*
 * Forwards an async service result to the listener held by a PelnoViaController, with null
 * arguments, and only when a presenter callback was supplied at construction.
 */
package app.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class PelnoViaCallback extends AbstractAsyncServiceCallback {
    public final PelnoViaController controller;

    public PelnoViaCallback(
            PelnoViaController controller,
            PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {

            this.controller.updateListener.onResult(null, result);
        }
    }
}
