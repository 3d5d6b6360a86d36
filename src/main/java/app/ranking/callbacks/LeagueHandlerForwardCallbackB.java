/*
 * Forwards each service result unchanged, with a null Bundle, to the update listener of the
 * LeagueRankingHandler given at construction. It behaves exactly like
 * LeagueHandlerForwardCallback.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueHandlerForwardCallbackB extends AbstractAsyncServiceCallback {
    public final LeagueRankingHandler handler;

    public LeagueHandlerForwardCallbackB(LeagueRankingHandler handlerBase2, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = handlerBase2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        handler.updateListener.onResult(null, data);
    }
}
