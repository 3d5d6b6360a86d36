/*
 * League counterpart of the alliance-id callbacks. Each service result is paired with a new Bundle
 * that holds the alliance id under allianceId. Both go to the LeagueRankingHandler's update
 * listener, so the listener can match the data to the alliance it asked about.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueAllianceIdCallback extends AbstractAsyncServiceCallback {
    public final LeagueRankingHandler handler;
    public final int allianceId;

    public LeagueAllianceIdCallback(LeagueRankingHandler handlerCallback, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.handler = handlerCallback;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        this.handler.updateListener.onResult(bundle, data);
    }
}
