/*
 * Sends the alliance candidate screen's actions to async services, creating one service instance
 * per call. These actions are paging applicants, accepting, declining or reporting an application,
 * inviting a player, and opening a player or alliance. Each method builds an
 * AbstractAsyncServiceCallback over the shared controllerCallback and then starts the request, and
 * the answer arrives later in onServiceResult. Results take one of two routes:
 * updateListener.onViewResult refreshes the view already shown, or callback.onResult receives a
 * new ViewAndModel that shows AllianceCandidatesFragment with the returned CandidatesEntity.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance.application;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.alliance.application.AllianceCandidatesFragment;

public final class AllianceCandidatesController extends BaseController {
	/**
	 * The callback captures personId and sends it back in the extras under "userId", so the view
	 * can tell which player the result belongs to. updateListener must be set when the result
	 * arrives, because it is called without a check.
	 */
	public final void openPlayer(final int personId) {
		RankingAsyncService openPlayerAsyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						Bundle extras = new Bundle();
						extras.putInt("userId", personId);
						updateListener.onViewResult(result, extras);
					}
				});
		openPlayerAsyncService.openPlayer(personId);
	}

	/**
	 * Refreshes the current view with the candidate's log, and discards the result when no
	 * updateListener is set.
	 */
	public final void loadCandidateLog(long candidateId) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		app.loadCandidateLog(candidateId);
	}

	/**
	 * Follows the same pattern as openPlayer, but the id travels in the extras under the
	 * "allianceId" key.
	 */
	public final void openAlliance(final int allianceId) {
		RankingAsyncService openAllianceAsyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						Bundle extras = new Bundle();
						extras.putInt("allianceId", allianceId);
						updateListener.onViewResult(result, extras);
					}
				});
		openAllianceAsyncService.openAlliance(allianceId);
	}

	/**
	 * The invite result goes to updateListener with no extras, so the view receives no id with it.
	 */
	public final void invitePlayer(int userId) {
		ProfileAsyncService inviteAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						updateListener.onViewResult(result, null);
					}
				});
		inviteAsyncService.invite(userId);
	}

	/**
	 * Unlike declineApplication, accepting rebuilds the screen by casting the result to
	 * CandidatesEntity. The service must return that type, or the cast throws ClassCastException.
	 * Nothing happens when no callback is attached.
	 */
	public final void acceptApplication(int userId) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<CandidatesEntity> viewAndModel = new ViewAndModel<>(
									AllianceCandidatesFragment.class, (CandidatesEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		app.acceptApplication(userId, 1, true);
	}

	/**
	 * Declining only refreshes the current view through updateListener and builds no new fragment
	 * model.
	 */
	public final void declineApplication(int userId) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		app.declineApplication(userId, 1, false);
	}

	/**
	 * Shares the accept path: the returned CandidatesEntity becomes the model of a fresh
	 * AllianceCandidatesFragment.
	 */
	public final void reportApplication(int userId) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<CandidatesEntity> viewAndModel = new ViewAndModel<>(
									AllianceCandidatesFragment.class, (CandidatesEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		app.reportUserApplication(userId, 1);
	}

	/**
	 * Always requests page 1 and hands the list to callback as a new fragment model.
	 * loadCandidatePage instead fetches the given page and passes it to updateListener.
	 */
	public final void loadFirstCandidatePage(int pageNumber) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<CandidatesEntity> viewAndModel = new ViewAndModel<>(
									AllianceCandidatesFragment.class, (CandidatesEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		app.loadAllianceCandidates(1);
	}

	public final void loadCandidatePage(int pageNumber) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		app.loadAllianceCandidates(pageNumber);
	}
}
