/*
 * Forwards any service result, unwrapped and with an empty Bundle, to the view of the given
 * HoldingsController. The view is read at result time and must implement HoldingsResultListener; a
 * null view drops the result, but a null result is still passed on.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class HoldingsResultCallback extends AbstractAsyncServiceCallback {
    public final HoldingsController holdings;

    public HoldingsResultCallback(HoldingsController holdings, PresenterCallback callback) {
        super(callback);
        this.holdings = holdings;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Object view = this.holdings.view;
        if (view != null) {
            ((HoldingsController.HoldingsResultListener) view).onResult(new Bundle(), result);
        }
    }
}
