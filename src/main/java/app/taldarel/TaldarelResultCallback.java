package app.taldarel;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

/**
 * Forwards each service result to the TaldarelPresenter's updateListener with a null bundle, so no
 * arguments go with it.
 */
public final class TaldarelResultCallback extends AbstractAsyncServiceCallback {
    public final TaldarelPresenter presenter;

    public TaldarelResultCallback(TaldarelPresenter presenter, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.presenter = presenter;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // updateListener is dereferenced without a check and must be set before the result
        // arrives.
        presenter.updateListener.onResult(null, result);
    }
}
