/*
 * Forwards every service result unchanged, with a null Bundle, to the update listener of the
 * PlayerRankingDelegate supplied at construction, adding no user or alliance id.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlayerHandlerForwardCallback extends AbstractAsyncServiceCallback {
    public final PlayerRankingDelegate handler;

    public PlayerHandlerForwardCallback(PlayerRankingDelegate rankingDelegate, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = rankingDelegate;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        handler.updateListener.onResult(null, data);
    }
}
