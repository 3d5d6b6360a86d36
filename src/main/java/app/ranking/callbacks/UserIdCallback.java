/*
 * Pairs each service result with a new Bundle that holds the stored user id under userId. It hands
 * both to the RankingHandler's update listener, so the listener can tell which user's data
 * arrived.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdCallback extends AbstractAsyncServiceCallback {
    public final RankingHandler handler;
    public final int userId;

    public UserIdCallback(RankingHandler handlerBase, Presenter.PresenterCallback callback, int userId) {
        super(callback);
        this.handler = handlerBase;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        handler.updateListener.onResult(bundle, data);
    }
}
