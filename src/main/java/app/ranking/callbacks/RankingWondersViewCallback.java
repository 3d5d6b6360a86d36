/*
 * Sets the wonder id of each RankingWondersEntity result to 0. It then passes the entity on to the
 * inherited AsyncServiceCallbackForView handling, which received the class given at construction.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class RankingWondersViewCallback extends AsyncServiceCallbackForView {
    public RankingWondersViewCallback(Presenter.PresenterCallback callback, Class cls) {
        super(callback, cls);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        RankingWondersEntity data = (RankingWondersEntity) result;
        // Zero is written before the super call, so the inherited handling sees the reset id.
        data.setWonderId(0);
        super.onServiceResult(data);
    }
}
