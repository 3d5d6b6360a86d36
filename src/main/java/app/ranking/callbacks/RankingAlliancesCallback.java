/*
 * Opens the alliance ranking view with the RankingAlliancesEntity from the service as its data and
 * no extras.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;

public final class RankingAlliancesCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The cast throws ClassCastException for any other result type, and callback is used
        // without a null check, so a presenter callback is required.
        RankingAlliancesEntity data = (RankingAlliancesEntity) result;
        this.callback.openView(new NavigationRequest(RankingAlliancesView.class, data, null));
    }

    public RankingAlliancesCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
