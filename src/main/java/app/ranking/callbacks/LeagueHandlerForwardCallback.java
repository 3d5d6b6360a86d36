/*
 * Forwards each service result with a null Bundle to the update listener of the
 * LeagueRankingHandler fixed at construction. Its behaviour matches LeagueForwardCallback and
 * LeagueHandlerForwardCallbackB line for line.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueHandlerForwardCallback extends AbstractAsyncServiceCallback {
    public final LeagueRankingHandler handler;

    public LeagueHandlerForwardCallback(LeagueRankingHandler handlerBase, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = handlerBase;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        handler.updateListener.onResult(null, data);
    }
}
