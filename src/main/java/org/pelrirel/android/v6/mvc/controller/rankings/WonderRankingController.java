/*
 * Serves the wonder ranking tab. showWonders loads one page and opens RankingTabsFragment on tab
 * 2. The player, alliance and invite methods push their results to updateListener, so the shown
 * list updates in place. It extends BaseController directly, so its showPlayer and showAlliance
 * repeat AllianceRankingController's versions with the same "userId" and "allianceId" keys.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;

public final class WonderRankingController extends BaseController {
	/**
	 * Triggers wonder ranking retrieval operation.
	 */
	public void showWonders(final int pageIndex) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle arguments = new Bundle();
						// Index 2 is the wonder tab in RankingTabController.selectTab, so the tabs
						// view reopens there showing this page.
						arguments.putInt("arg_selected_tab", 2);
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								RankingTabsFragment.class, result, arguments);
						callback.onViewAndModel(vam);
					}
				});
		// pageIndex is passed as given; RankingTabController asks for page 1 when the tab is first
		// selected.
		service.loadWonders(pageIndex);
	}

	/**
	 * Triggers player profile retrieval operation.
	 * 
	 * @param userId
	 *            ID of the player whose profile is to be loaded.
	 */
	public void showPlayer(final int userId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle arguments = new Bundle();
						// The requested id is sent with the result, so the listener knows which
						// player was opened.
						arguments.putInt("userId", userId);
						updateListener.onViewResult(result, arguments);
					}
				});
		service.openPlayer(userId);
	}

	/**
	 * Triggers player invitation operation.
	 * 
	 * @param userId
	 *            ID of the invited player.
	 */
	public void invitePlayer(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Arguments are null, so the listener sees only the invite result and not
						// which userId was invited.
						updateListener.onViewResult(result, null);
					}
				});
		service.invite(userId);
	}

	/**
	 * Triggers alliance retrieval operation.
	 * 
	 * @param allianceId
	 *            Alliance ID.
	 */
	public void showAlliance(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle arguments = new Bundle();
						// Uses "allianceId", matching AllianceRankingController, not the
						// "alliance_id" key of the members page.
						arguments.putInt("allianceId", allianceId);

						updateListener.onViewResult(result, arguments);
					}
				});
		service.openAlliance(allianceId);
	}
}
