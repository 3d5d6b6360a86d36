/*
 * Delivers a service result to a SearchPresenter's updateListener, with a null bundle, instead of
 * navigating. The presenter's listener is the one checked for null, not the base class's.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class PresenterResultCallback extends AbstractAsyncServiceCallback {
    public final SearchPresenter presenter;

    public PresenterResultCallback(SearchPresenter presenter, AsyncCallListener callback) {
        super(callback);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A presenter without an update listener simply drops the result.
        if (this.presenter.updateListener != null) {
            this.presenter.updateListener.onResult(null, result);
        }
    }
}
