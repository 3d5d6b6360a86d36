/*
 * Fills in the alliance list actions that RankingAbstractController declares. Paged results go to
 * updateListener. loadTop and loadMyRank instead go through getService, whose callback reopens the
 * tabbed ranking screen on tab 1. openSearch opens the alliance search directly, without any
 * service request.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import app.map.search.AllianceSearchFragment;

public class RankingAlliancesController extends RankingAbstractController {

    @Override
    public void loadPage(int page) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Each page result goes to updateListener with a null bundle instead of through
                // callback, so loadPage never opens a new view itself.
                updateListener.updateReceived(result, null);
            }
        });
        service.loadAlliancePage(page);
    }

    @Override
    public void openSearch() {
        Bundle bundle = new Bundle();
        // No service call is made; the search fragment gets a null model and only this bundle.
        bundle.putInt("search_alliances_from", 1);
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(AllianceSearchFragment.class, null, bundle);
        callback.onResult(viewAndModel);
    }

    @Override
    public void loadTop() {
        // The top of the ranking is page 1, so paging here starts at 1, not 0.
        getService().loadAlliancePage(1);
    }

    @Override
    public void loadMyRank() {
        RankingAsyncService service = getService();
        // loadAlliances takes no page argument, so which rows come back is left to the service.
        service.loadAlliances();
    }

    /**
     * Shared by loadTop and loadMyRank. Each call creates a new service. The result reopens
     * RankingTabsFragment with tab index 1 selected.
     */
    private RankingAsyncService getService() {
        return AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", 1);
                RankingAlliancesController.this.callback.onResult(new ViewAndModel(RankingTabsFragment.class, result, bundle));
            }
        });
    }
}
