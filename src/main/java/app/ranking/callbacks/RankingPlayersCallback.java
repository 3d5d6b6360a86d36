/*
 * Opens the player ranking fragment with the RankingPlayersEntity returned by the service as its
 * data and no extras.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersFragment;

public final class RankingPlayersCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        // Any result type other than RankingPlayersEntity throws ClassCastException here. The
        // presenter callback is used without a null check, so it must be set at construction.
        RankingPlayersEntity entity = (RankingPlayersEntity) data;
        this.callback.openView(new NavigationRequest<RankingPlayersEntity>(RankingPlayersFragment.class, entity, null));
    }

    public RankingPlayersCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
