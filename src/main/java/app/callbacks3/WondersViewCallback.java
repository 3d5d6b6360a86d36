/*
 * Resets a wonders ranking result to category 0, then lets AsyncServiceCallbackForView handle it
 * with the view class passed in.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class WondersViewCallback extends AsyncServiceCallbackForView {

    public WondersViewCallback(ScreenNavigator.AsyncCallListener listener, Class viewClass) {
        super(listener, viewClass);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        RankingWondersEntity entity = (RankingWondersEntity) result;
        // The entity is changed before the parent class runs, so whatever the parent does with the
        // result sees category 0, never the category the service returned.
        entity.setCategory(0);
        super.onServiceResult(result);
    }
}
