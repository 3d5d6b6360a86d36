/*
 * Click handler shared by the five scouting buttons. Each click marks the scouting view for a
 * refresh and starts one filter search. Every search uses filter 8 with an option of 14 to 18,
 * chosen by button id, and sends it as a one-element SearchParams array. Four buttons go through
 * MapSearchAsyncService with an AsyncServiceCallbackForView that names the results view class. The
 * rally point button uses MapSearchTabScoutingService with a MapSearchFilterCallback instead.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.callbacks3.MapSearchController;
import app.callbacks3.MapSearchFilterCallback;
import app.mvc.model.BasePresenter;

public final class ScoutingButtonListener extends AbstractView<MapSearchTabScoutingEntity, MapSearchController>.SafeClickListener {
	public final MapSearchScoutingView scoutingView;

	public ScoutingButtonListener(MapSearchScoutingView scoutingView) {
		// As an inner class of AbstractView, SafeClickListener needs its outer instance. The
		// qualified superclass constructor call scoutingView.super() supplies it.
		scoutingView.super();
		this.scoutingView = scoutingView;
	}

	@Override
	public final void onSafeClick(View view) {
		// Set before the search starts, so the scouting view's next onViewShown asks
		// MapSearchFragment for a scouting refresh. A view with none of the five ids still sets it
		// but starts no search.
		this.scoutingView.pendingRefresh = true;
		SearchParams params = new SearchParams();
		params.filter = 8;
		if(view.getId() == R.id.bSpecialResources) {
			params.option = 14;
			BasePresenter specialResourcesController = (MapSearchController) MapSearchScoutingView.getSpecialResourcesController(this.scoutingView);
			SearchParams[] specialResourcesParams = new SearchParams[]{params};
			// The class passed to AsyncServiceCallbackForView, here MapSearchSpecialResourcesView,
			// is the view named for this result. The first argument 3 is passed the same way in
			// all five branches.
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(specialResourcesController.callback, MapSearchSpecialResourcesView.class)).loadSpecialResources(3, specialResourcesParams);
		} else if(view.getId() == R.id.bSearchRallyPoints) {
			params.option = 15;
			BasePresenter rallyPointController = (MapSearchController) MapSearchScoutingView.getRallyPointController(this.scoutingView);
			SearchParams[] rallyPointParams = new SearchParams[]{params};
			// Only this branch uses a different service and callback type. Its result goes through
			// MapSearchFilterCallback around the same controller callback.
			AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class, new MapSearchFilterCallback(rallyPointController.callback)).loadRallyPointEnemy(3, rallyPointParams);
		} else if(view.getId() == R.id.bSearchColonies) {
			params.option = 16;
			BasePresenter coloniesController = (MapSearchController) MapSearchScoutingView.getColoniesController(this.scoutingView);
			SearchParams[] coloniesParams = new SearchParams[]{params};
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(coloniesController.callback, MapSearchColoniesView.class)).loadColonies(3, coloniesParams);
		} else if(view.getId() == R.id.bSearchMilitaryPosts) {
			params.option = 17;
			BasePresenter militaryPostsController = (MapSearchController) MapSearchScoutingView.getMilitaryPostsController(this.scoutingView);
			SearchParams[] militaryPostsParams = new SearchParams[]{params};
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(militaryPostsController.callback, MilitaryPostsSearchView.class)).loadMilitaryPosts(3, militaryPostsParams);
		} else if(view.getId() == R.id.bSearchTradePosts) {
			params.option = 18;
			BasePresenter tradePostsController = (MapSearchController) MapSearchScoutingView.getTradePostsController(this.scoutingView);
			SearchParams[] tradePostsParams = new SearchParams[]{params};
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new AsyncServiceCallbackForView(tradePostsController.callback, MapSearchTradePostsView.class)).loadTradePosts(3, tradePostsParams);
		}

	}
}
