/*
 * Handles the actions of the Taldarel tabs screen: capitulating, opening a player and inviting a
 * player. Capitulation shows its reply in TaldarelTabsView with a bundle that switches to tab 1.
 * Opening a player hands its reply, with the user id, to updateListener. Inviting hands its reply
 * to updateListener with no arguments.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView;

public final class TaldarelController extends BaseController {

	/**
	 * The bundle is built before the request and is captured by the callback, so every reply
	 * carries the same tab switch.
	 */
	public void capitulate(int playerId) {
		// A value of 1 under "arg_change_tab" is the index that
		// TaldarelTabController.selectTab maps to the history load.
		final Bundle bundle = new Bundle();
		bundle.putInt("arg_change_tab", 1);
		TaldarelAsyncService service = AsyncServiceFactory.createAsyncService(
				TaldarelAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// With no controller callback the reply is discarded.
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
									TaldarelTabsView.class, result, bundle);
							callback.onViewAndModel(vam);
						}
					}
				});
		service.capitulate(playerId);
	}

	/**
	 * personId is final so the callback can put it in the arguments under "userId". The listener
	 * then knows which player the reply belongs to.
	 */
	public void showPlayer(final int personId) {
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								args.putInt("userId", personId);
								updateListener.onViewResult(result, args);
							}
						});
		service.openPlayer(personId);
	}

	public void invitePlayer(int userId) {
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Unlike showPlayer, no arguments go with the invite reply.
								updateListener.onViewResult(result, null);
							}
						});
		service.invite(userId);

	}

}
