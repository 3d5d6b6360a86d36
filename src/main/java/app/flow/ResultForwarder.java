/*
 * Hands each service result, with a null bundle, straight to the login presenter's update
 * listener, which must already be set.
 */
package app.flow;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResultForwarder extends AbstractAsyncServiceCallback {
    public final LoginPresenter controller;

    public ResultForwarder(LoginPresenter loginPresenter, Presenter.PresenterCallback callback) {
        super(callback);
        controller = loginPresenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No navigation happens here, and the presenter callback goes unused in this method.
        controller.updateListener.onResult(null, result);
    }
}
