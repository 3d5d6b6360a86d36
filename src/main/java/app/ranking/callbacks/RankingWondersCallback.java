/*
 * Opens the wonders ranking view after the ranking service returns, stamping the requested wonder
 * id onto the returned entity.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

public final class RankingWondersCallback extends AbstractAsyncServiceCallback {
    public final int wonderId;

    public RankingWondersCallback(int wonderId, Presenter.PresenterCallback callback) {
        super(callback);
        this.wonderId = wonderId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        RankingWondersEntity data = (RankingWondersEntity) result;
        // The entity is changed before navigation so it carries which wonder was asked for; a null
        // or differently typed result throws here.
        data.setWonderId(wonderId);
        // No arguments bundle is built, so the wonder id reaches the view only inside the entity.
        callback.openView(new NavigationRequest(RankingWondersView.class, data, null));
    }
}
