/*
 * Player counterpart of the alliance list controller. Full loads open RankingTabsFragment, while
 * page loads and invitations go to updateListener. Search opens the player search view without a
 * request. Each call builds its own RankingAsyncService or ProfileAsyncService with an anonymous
 * callback.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import app.map.search.PlayerSearchFragment;

public final class PlayerListController extends AllianceRankingController {
	/** Triggers player list retrieval operation. */
	public void showPlayers() {
		// Through createRankingService, the list replaces the screen rather than updating the
		// shown view.
		RankingAsyncService service = createRankingService();
		service.loadPlayers();
	}

	public void showPlayersPage(final int page) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Only the page result is passed; arguments are null, so the page number
						// is not echoed back.
						updateListener.onViewResult(result, null);
					}
				});
		service.loadPlayersPage(page);
	}

	public void showFirstPlayersPage(){
		// Page 1 goes through the tabs-view callback, unlike showPlayersPage, which updates the
		// shown view.
		createRankingService().loadPlayersPage(1);
	}

	private RankingAsyncService createRankingService() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						// No arguments Bundle is given here, unlike the alliance version, which
						// sets "arg_selected_tab".
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								RankingTabsFragment.class, result);
						callback.onViewAndModel(vam);
					}
				});
		return service;
	}

	public void showPlayerSearch() {
		Bundle args = new Bundle();
		args.putInt("arg_from", 4);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vam = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayerSearchFragment.class, null, args);
		controllerCallback.onViewAndModel(vam);
	}

	public void invitePlayer(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The invite result goes back to the current view with null arguments, so
						// the invited userId is not included.
						updateListener.onViewResult(result, null);
					}
				});
		service.invite(userId);
	}
}
