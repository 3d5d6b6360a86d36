/*
 * Pairs each league service result with a new Bundle that holds the user id under userId. It hands
 * both to the LeagueRankingHandler's update listener, so the listener knows which user the data
 * concerns.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueUserIdCallback extends AbstractAsyncServiceCallback {
    public final LeagueRankingHandler handler;
    public final int userId;

    public LeagueUserIdCallback(LeagueRankingHandler leagueRankingHandler, Presenter.PresenterCallback callback, int userId) {
        super(callback);
        this.handler = leagueRankingHandler;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        handler.updateListener.onResult(bundle, data);
    }
}
