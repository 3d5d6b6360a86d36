/*
 * Forwards any service result, null included, to the HoldingsController's view with null
 * arguments. It needs both a presenter callback and an attached view; otherwise the result is
 * dropped.
 */
package app.map.holdings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class HoldingsCallback extends AbstractAsyncServiceCallback {
    public final HoldingsController holdings;

    public HoldingsCallback(HoldingsController holdings, PresenterCallback callback) {
        super(callback);
        this.holdings = holdings;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null && this.holdings.view != null) {
            ((HoldingsController.HoldingsResultListener) this.holdings.view).onResult(null, result);
        }
    }
}
