/*
 * Sets which tab a wonders ranking answer should show, derived from the index given at
 * construction, then hands the answer to the parent class, which was built with
 * RankingWondersView.
 */
package app.selvovio;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

import app.mvc.model.Presenter.PresenterCallback;

public final class RankingWondersCallback extends AsyncServiceCallbackForView {
    public final int tabIndex;

    public RankingWondersCallback(int i, PresenterCallback presenterCallback) {
        super(presenterCallback, RankingWondersView.class);
        this.tabIndex = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        int i;
        i = this.tabIndex;
        // Values 17 and 18 map to 0 and 1; every other index is shifted up by one, so 3 becomes 4.
        switch (i) {
            case 17:
                i = 0;
                break;
            case 18:
                i = 1;
                break;
            default:
                i++;
                break;
        }
        ((RankingWondersEntity) result).setSelectedTab(i);
        super.onServiceResult(result);
    }
}
