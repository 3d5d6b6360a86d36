/*
 * Opens RankingWondersView for a wonders ranking result. It first stamps the entity with the
 * category given at construction.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

public final class WondersRankingCallback extends AbstractAsyncServiceCallback {

    public final int wonderCategory;

    public WondersRankingCallback(int category, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        wonderCategory = category;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The category is written into the entity itself, so it travels with the data and no
        // bundle is sent. The cast accepts a RankingWondersEntity only; a null result fails at
        // setCategory.
        RankingWondersEntity entity = (RankingWondersEntity) result;
        entity.setCategory(wonderCategory);
        NavigationRequest request = new NavigationRequest<>(RankingWondersView.class,
                entity, null);
        callback.onResult(request);
    }
}
