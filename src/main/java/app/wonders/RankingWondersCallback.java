/*
 * Sets the selected tab on a wonders ranking result before the base view callback, built with
 * RankingWondersView as its target, passes it on.
 */
package app.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

import app.controller.ScreenNavigator;

public final class RankingWondersCallback extends AsyncServiceCallbackForView{

    /**
     * Fixed at construction and read for each result.
     */
    public final int rankingType;

    public RankingWondersCallback(int rankingType , ScreenNavigator.AsyncCallListener listener){
        super(listener, RankingWondersView.class);
        this.rankingType = rankingType;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        int idx;

        // Maps the ranking type to the tab index shown by the view.
        switch (rankingType) {
            // Type 17 gives tab 0 and type 18 gives tab 1.
            case 17:
                idx = 0;
                break;
            case 18:
                idx = 1;
                break;
            default:
                // Other types shift by one: type 0 gives tab 1 and type 3 gives tab 4.
                idx = rankingType + 1;
                break;
        }
        ((RankingWondersEntity)result).setSelectedTab(idx);
        super.onServiceResult(result);
    }
}
