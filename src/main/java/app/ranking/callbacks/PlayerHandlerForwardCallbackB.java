/*
 * Forwards every service result unchanged, with a null Bundle, to the update listener of the
 * PlayerRankingDelegate given at construction. It behaves exactly like
 * PlayerHandlerForwardCallback.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlayerHandlerForwardCallbackB extends AbstractAsyncServiceCallback {
    public final PlayerRankingDelegate handler;

    public PlayerHandlerForwardCallbackB(PlayerRankingDelegate rankingDelegate, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = rankingDelegate;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        handler.updateListener.onResult(null, data);
    }
}
