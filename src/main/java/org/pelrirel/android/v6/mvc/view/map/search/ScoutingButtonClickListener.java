/*
 * Handles the scouting tab's five search buttons. Each click sets refreshPending on the view and
 * builds one SearchParams with filter 8 and a button-specific option. It then starts an
 * asynchronous search whose callback is built from that button's controller navigationListener. A
 * click from any other view id only sets refreshPending.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import app.callbacks4.MapSearchAltCallback;
import app.callbacks4.MapSearchByFilterCallback;
import app.callbacks4.MapSearchFourthCallback;
import app.callbacks4.MapSearchSecondaryCallback;
import app.callbacks4.MapSearchThirdCallback;
import app.callbacks4.RankingPresenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class ScoutingButtonClickListener extends
		AbstractView<MapSearchTabScoutingEntity, RankingPresenter>.SafeClickListener
{
	public final MapSearchScoutingView scoutingView;

	public ScoutingButtonClickListener(MapSearchScoutingView scoutingView)
	{
		// The base class is an inner class of AbstractView, so the qualified super call supplies
		// scoutingView as its enclosing instance.
		scoutingView.super();
		this.scoutingView = scoutingView;
	}

	@Override
	public final void onSafeClick(View view)
	{
		// Set before the id checks, so even a click that starts no search marks the view as
		// awaiting a refresh.
		scoutingView.refreshPending = true;

		SearchParams params = new SearchParams();
		// Options per button: special resources 14, rally points 15, colonies 16, military posts
		// 17, trade posts 18; every call passes 3 as its first argument.
		params.filter = 8;
		if (view.getId() == R.id.bSpecialResources)
		{
			params.option = 14;
			MapSearchFourthCallback callback = new MapSearchFourthCallback(((RankingPresenter) MapSearchScoutingView.getSpecialResourcesController(scoutingView)).navigationListener);
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, callback).loadSpecialResources(3, params);
		}
		else if (view.getId() == R.id.bSearchRallyPoints)
		{
			params.option = 15;
			MapSearchByFilterCallback callback = new MapSearchByFilterCallback(((RankingPresenter) MapSearchScoutingView.getRallyPointsController(scoutingView)).navigationListener);
			// Rally points and military posts take the params in a one-element array, and rally
			// points alone go through MapSearchTabScoutingService.
			AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class, callback).loadRallyPointEnemy(3, new SearchParams[]{params});
		}
		else if (view.getId() == R.id.bSearchColonies)
		{
			params.option = 16;
			MapSearchAltCallback callback = new MapSearchAltCallback(((RankingPresenter) MapSearchScoutingView.getColoniesController(scoutingView)).navigationListener);
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, callback).loadColonies(3, params);
		}
		else if (view.getId() == R.id.bSearchMilitaryPosts)
		{
			params.option = 17;
			MapSearchSecondaryCallback callback = new MapSearchSecondaryCallback(((RankingPresenter) MapSearchScoutingView.getMilitaryPostsController(scoutingView)).navigationListener);
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, callback).loadMilitaryPosts(3, new SearchParams[]{params});
		}
		else if (view.getId() == R.id.bSearchTradePosts)
		{
			params.option = 18;
			MapSearchThirdCallback callback = new MapSearchThirdCallback(((RankingPresenter) MapSearchScoutingView.getTradePostsController(scoutingView)).navigationListener);
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, callback).loadTradePosts(3, params);
		}
	}
}
