/*
 * Passes results to the HoldingsPresenter's updateListener with null arguments, but only while a
 * presenter callback is set; the result itself may be null.
 */
package app.map.holdings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class RelayCallback extends AbstractAsyncServiceCallback {
    public final HoldingsPresenter owner;

    public RelayCallback(HoldingsPresenter owner, PresenterCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            this.owner.updateListener.onResult(null, result);
        }
    }
}
