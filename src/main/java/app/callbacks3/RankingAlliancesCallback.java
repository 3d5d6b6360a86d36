/*
 * Turns a ranking alliances result into a navigation request for RankingAlliancesView and hands it
 * to the inherited callback, with no argument bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingAlliancesCallback extends AbstractAsyncServiceCallback {

    public RankingAlliancesCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The cast accepts a RankingAlliancesEntity or null. Any other result type throws
        // ClassCastException here.
        NavigationRequest request = new NavigationRequest<>(RankingAlliancesView.class,
                (RankingAlliancesEntity) result, null);
        callback.onResult(request);
    }
}
