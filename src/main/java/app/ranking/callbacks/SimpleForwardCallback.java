/*
 * Forwards every service result unchanged, with a null Bundle, to the update listener of the
 * RankingDelegate supplied at construction.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimpleForwardCallback extends AbstractAsyncServiceCallback {
    public final RankingDelegate handler;

    public SimpleForwardCallback(RankingDelegate handlerBase, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = handlerBase;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        handler.updateListener.onResult(null, data);
    }
}
