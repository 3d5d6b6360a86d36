/*
 * Forwards a special ranking result to the SpecialRankingController's updateListener with a null
 * arguments Bundle. It never checks the presenter callback, so it forwards the result even when
 * that callback is null.
 */
package nomads;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpecialRankingCallback extends AbstractAsyncServiceCallback {
    public final SpecialRankingController rankingController;

    public SpecialRankingCallback(SpecialRankingController rankingController, PresenterCallback callback) {
        super(callback);
        this.rankingController = rankingController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        rankingController.updateListener.onResult(null, entity);
    }
}
