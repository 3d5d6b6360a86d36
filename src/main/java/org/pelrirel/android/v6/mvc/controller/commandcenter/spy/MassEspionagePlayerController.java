/*
 * Controller for a mass-espionage player screen that starts asynchronous service requests, each
 * through a service built by AsyncServiceFactory with an anonymous callback that receives the
 * inherited callback in its constructor. infiltrate hands its result to callback, paired with
 * MassEspionagePlayerView. openPlayer and invitePlayer pass their results to updateListener
 * instead. Both fields come from AbstractController and are null-checked when a result arrives, so
 * a result with no receiver is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;

public class MassEspionagePlayerController extends AbstractController {

	/**
	 * Requests espionage data on one player and delivers it to callback as a ViewAndModel, not to
	 * updateListener.
	 */
	public void infiltrate(int userId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The cast assumes the service answers with a
							// MassEspionagePlayerEntity; any other result type throws
							// ClassCastException here.
							ViewAndModel<MassEspionagePlayerEntity> viewAndModel = new ViewAndModel<>(
									MassEspionagePlayerView.class,
									(MassEspionagePlayerEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.spyPlayer(userId, false);
	}

	/**
	 * Loads the profile of the player whose name was tapped; the answer goes to updateListener with
	 * the user id, where the view opens the player dialog.
	 */
	public void openPlayer(final int userId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							Bundle params = new Bundle();
							// userId must be final so the anonymous callback can capture it and
							// return it with the result.
							params.putInt("userId", userId);
							updateListener.updateReceived(result, params);
						}
					}
				});
		service.openPlayer(userId);
	}

	/**
	 * Invites the player to the alliance; the answer goes to updateListener with null params.
	 */
	public void invitePlayer(int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.invite(userId);
	}

}
