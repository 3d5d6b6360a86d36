/*
 * Loads one page of a league ranking and delivers the result, together with the caller's Bundle,
 * to this presenter's update listener.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class LeagueRankingHandler extends BasePresenter {
    public final void loadRankingPage(int page, int type, Bundle bundle, String key) {
        // The anonymous callback captures bundle and reports through LeagueRankingHandler.this.
        // The listener gets exactly the Bundle passed in, and a null Bundle is forwarded as null.
        RankingAsyncService async = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(this.callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E data) {
                        LeagueRankingHandler.this.updateListener.onResult(bundle, data);
                    }
                });
        // The service receives type first, then page, then key, an order that differs from this
        // method's parameters.
        async.loadLeagueRankingPage(type, page, key);
    }
}
