/*
 * Hands a login service result to LoginPresenter's update listener with a null bundle.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class ForwardCallback extends AbstractAsyncServiceCallback {

    public final LoginPresenter presenter;

    public ForwardCallback(LoginPresenter loginPresenter, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        presenter = loginPresenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Delivery here does not depend on the presenter callback being set.
        presenter.updateListener.onResult(null, result);
    }
}
