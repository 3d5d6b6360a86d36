/*
 * Hands each league ranking result to the update listener of the LeagueRankingHandler fixed at
 * construction. It passes a null Bundle, so no identifying extras go with the data, and the result
 * is forwarded without being cast or checked.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueForwardCallback extends AbstractAsyncServiceCallback {
    public final LeagueRankingHandler handler;

    public LeagueForwardCallback(LeagueRankingHandler handlerCallback, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = handlerCallback;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        this.handler.updateListener.onResult(null, data);
    }
}
