/*
 * Forwards a special ranking result to the SpecialRankingController's updateListener. A new Bundle
 * is built for each result and holds the userId given at construction under the key "userId", so
 * separate results never share one Bundle.
 */
package nomads;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpecialRankingUserCallback extends AbstractAsyncServiceCallback {
    public final SpecialRankingController rankingController;
    public final int userId;

    public SpecialRankingUserCallback(SpecialRankingController rankingController, PresenterCallback callback,
                                      int userId) {
        super(callback);
        this.rankingController = rankingController;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        rankingController.updateListener.onResult(bundle, entity);
    }
}
