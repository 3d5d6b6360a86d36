/*
 * Forwards a ranking service result to the presenter's updateListener, with the user id it was
 * created with added to a Bundle under the key "userId".
 */
package nomads;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserRankingCallback extends AbstractAsyncServiceCallback {
    public final BasePresenter ranking;
    public final int userId;

    public UserRankingCallback(BasePresenter ranking, PresenterCallback callback, int userId) {
        super(callback);
        this.ranking = ranking;
        this.userId = userId;
    }

    /**
     * For a search by player name, where no user id is known: the Bundle carries userId 0.
     */
    public UserRankingCallback(BasePresenter ranking, PresenterCallback callback) {
        this(ranking, callback, 0);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A new Bundle is made for each result, so the userId never mixes between calls.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        ranking.updateListener.onResult(bundle, entity);
    }
}
