/*
 * Wraps the user id given at construction in a new Bundle under userId for each service result. It
 * passes that Bundle and the raw data to the PlayerRankingDelegate's update listener, which can
 * then tell whose data arrived.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlayerUserIdCallback extends AbstractAsyncServiceCallback {
    public final PlayerRankingDelegate handler;
    public final int userId;

    public PlayerUserIdCallback(PlayerRankingDelegate handlerDelegate, Presenter.PresenterCallback callback, int userId) {
        super(callback);
        this.handler = handlerDelegate;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        handler.updateListener.onResult(bundle, data);
    }
}
