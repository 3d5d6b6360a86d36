/*
 * Dispatches clicks on the my-alliance search buttons by view id. The allies button searches the
 * players of the alliances in the model's allies string. The trade post, military post and
 * colonies buttons each send one parameter set with filter 6 and a button-specific option to an
 * asynchronous map search, whose results go to a matching view. The holdings button uses a
 * separate service with a filter-result callback, and other view ids start no request.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import app.callbacks3.MapSearchFilterResultCallback;
import app.callbacks3.MapSearchController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class MyAllianceClickListener extends AbstractView<MapSearchTabMyAllianceEntity, MapSearchController>.SafeClickListener {
    public final MyAllianceSearchFragment fragment;

    public MyAllianceClickListener(MyAllianceSearchFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so fragment.super() binds this
        // listener to the fragment as its enclosing instance before the field is set.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View v) {
        // A fresh parameter object is made on every click with filter 6; each branch below sets
        // only its own option, and the allies branch does not use it.
        SearchParams param = new SearchParams();
        param.filter = 6;
        if (v.getId() == R.id.allies) {
            // The model is read back through the static accessor and cast to the tab entity; its
            // allies string is passed whole to the player search by alliance, and the results are
            // shown in PlayerSearchResultsView.
            String allies = ((MapSearchTabMyAllianceEntity) MyAllianceSearchFragment.getModel(this.fragment)).getAllies();
            MapSearchController controller = (MapSearchController) MyAllianceSearchFragment.getControllerForAllies(this.fragment);
            AsyncServiceFactory.createAsyncService(MapSearchPlayersFromAlliancesService.class, new AsyncServiceCallbackForView(controller.callback, PlayerSearchResultsView.class)).mapSearchPlayersView(allies);
        } else if (v.getId() == R.id.trade_post) {
            param.option = 9;
            AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(((MapSearchController) MyAllianceSearchFragment.getControllerForTradePosts(this.fragment)).callback, MapSearchTradePostsView.class)).loadTradePosts(2, new SearchParams[]{param});
        } else if (v.getId() == R.id.military_posts) {
            param.option = 10;
            AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(((MapSearchController) MyAllianceSearchFragment.getControllerForMilitaryPosts(this.fragment)).callback, MilitaryPostsSearchView.class)).loadMilitaryPosts(2, new SearchParams[]{param});
        } else if (v.getId() == R.id.search_colonies) {
            param.option = 11;
            AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(((MapSearchController) MyAllianceSearchFragment.getControllerForColonies(this.fragment)).callback, MapSearchColoniesView.class)).loadColonies(2, new SearchParams[]{param});
        } else if (v.getId() == R.id.search_holdings) {
            param.option = 12;
            // Holdings go through MapSearchFilterResultCallback instead of
            // AsyncServiceCallbackForView, so no target view class is named here and the callback
            // gets only the controller's callback.
            AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class, new MapSearchFilterResultCallback(((MapSearchController) MyAllianceSearchFragment.getControllerForHoldings(this.fragment)).callback)).myAllianceHoldings(2, new SearchParams[]{param});
        }
    }
}
