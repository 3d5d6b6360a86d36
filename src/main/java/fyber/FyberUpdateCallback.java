/*
 * Adds no behaviour to UpdateAsyncServiceCallback. It only narrows the listener its constructor
 * accepts to a HoldingsController result listener.
 */
package fyber;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;

public final class FyberUpdateCallback extends UpdateAsyncServiceCallback {
    public FyberUpdateCallback(Presenter.PresenterCallback presenterCallback, HoldingsController.HoldingsResultListener holdingsResultListener) {
        super(presenterCallback, holdingsResultListener);
    }
}
