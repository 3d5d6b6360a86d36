/*
 * Forwards a ranking service result to the RankingController's updateListener with no arguments
 * Bundle. Unlike the view-opening callbacks, it does not check the presenter callback for null
 * first.
 */
package nomads;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingCallback extends AbstractAsyncServiceCallback {
    public final RankingController ranking;

    public RankingCallback(RankingController ranking, PresenterCallback callback) {
        super(callback);
        this.ranking = ranking;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        ranking.updateListener.onResult(null, entity);
    }
}
