/*
 * Drives the alliance ranking list. Each method builds a new RankingAsyncService through
 * AsyncServiceFactory, gives it an anonymous callback and starts one request. A full load is
 * wrapped in a ViewAndModel for RankingTabsFragment with tab 1 selected. A page load is pushed to
 * updateListener, so the view already shown refreshes in place. The search method makes no request
 * and opens its view directly.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import app.map.search.AllianceSearchFragment;

public final class AllianceListController extends AllianceRankingController {
	/** Triggers alliance list retrieval operation. */
	public void showAlliances() {
		// Through createRankingService, the result replaces the screen with the tabs view instead
		// of updating the shown list.
		RankingAsyncService service = createRankingService();
		service.loadAlliances();
	}

	public void showAlliancePage(final int page) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Arguments are null here, so the page number is not passed back with the
						// result.
						updateListener.onViewResult(result, null);
					}
				});
		service.loadAlliancePage(page);
	}

	public void showFirstAlliancePage(){
		// Unlike showAlliancePage(1), this goes through createRankingService, so page 1 opens the
		// tabs view instead of reaching updateListener.
		createRankingService().loadAlliancePage(1);
	}

	private RankingAsyncService createRankingService() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						final Bundle arguments = new Bundle();
						// Tab index 1 is the alliance tab in RankingTabController.selectTab, so
						// the tabs view opens on alliances.
						arguments.putInt("arg_selected_tab", 1);
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								RankingTabsFragment.class, result, arguments);
						callback.onViewAndModel(vam);
					}
				});
		return service;
	}

	public void showAllianceSearch() {
		Bundle arguments = new Bundle();
		arguments.putInt("search_alliances_from", 1);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vam = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				AllianceSearchFragment.class, null, arguments);
		controllerCallback.onViewAndModel(vam);
	}
}
