/*
 * Turns mission requests from the UI into asynchronous service calls and routes each result back.
 * Every method creates a fresh service through AsyncServiceFactory, attaches an anonymous callback
 * built on controllerCallback, and only then starts the request. Listing and detail results go to
 * callback.onViewAndModel, paired with MissionsView or MissionDetailsView and a Bundle. Results of
 * actions such as finishing, cancelling, opening or inviting a player go to
 * updateListener.onViewResult with an optional Bundle instead.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

/**
 * The class of the controller of "Missions".
 */
public final class MissionsController extends BaseController {

	/**
	 * Loads the player's own missions and shows them in MissionsView with the caller's params
	 * passed through unchanged. Nothing is delivered if the inherited callback is null when the
	 * result arrives.
	 */
	public final void showPersonalMissions(final Bundle params) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsView.class, result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		missionsService.loadPersonalMissions();
	}

	/**
	 * Follows the same flow as showPersonalMissions, but requests the missions of the ally given
	 * by userId; userId is not added to params.
	 */
	public final void showAllyMissions(final Bundle params, int userId) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsView.class, result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		missionsService.loadAllyMissions(userId);
	}

	public final void showAllianceMissions(final Bundle params) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsView.class, result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		missionsService.loadAllianceMissions();
	}

	/**
	 * Picks the service call by returningMission: true calls finishNowReturingMission, false calls
	 * finishNowMission, both with the same missionId and tab. The result is not opened as a view;
	 * it goes to updateListener with a fresh Bundle whose "isMissionFinish" flag is true, so the
	 * receiver can tell this update apart from others.
	 */
	public final void finishMission(int missionId, String tab, boolean returningMission) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle params = new Bundle();
							params.putBoolean("isMissionFinish", Boolean.TRUE);
							updateListener.onViewResult(result, params);
						}
					}
				});
		if (returningMission) {
			missionsService.finishNowReturingMission(missionId, tab);
		} else {
			missionsService.finishNowMission(missionId, tab);
		}

	}

	/**
	 * Cancels through MissionDetailsService rather than MissionsPersonalService and passes the
	 * relocate flag on. The result reaches updateListener with a null Bundle, so the receiver must
	 * accept null params.
	 */
	public final void cancelMission2(int missionId, String tab, boolean relocate) {
		MissionDetailsService missionsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		missionsService.cancelMission(missionId, tab, relocate);

	}

	/**
	 * Sends only missionId to the service; missionId, tab and missionType are written into the
	 * caller's params once the result arrives. params must therefore be non-null, and it is
	 * changed in place. The result is cast to MissionDetailsEntity, so a result of any other type
	 * throws ClassCastException.
	 */
	public final void showMissionDetails(final int missionId, final String tab, final int missionType, final Bundle params) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							params.putInt("missionId", missionId);
							params.putString("missionTab", tab);
							params.putString("missionTab", tab);
							params.putInt("missionType", missionType);
							ViewAndModel<MissionDetailsEntity> viewAndModel =
									new ViewAndModel<MissionDetailsEntity>(MissionDetailsView.class, (MissionDetailsEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		missionsService.loadMissionDetails(missionId);

	}

	/**
	 * Follows the same flow as showMissionDetails for an ally's mission: the request carries
	 * userId and missionId, and userId is also stored in params under "userId".
	 */
	public final void showAllyMissionDetails(final int missionId, final String tab, final int missionType, int userId, final Bundle params) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							params.putInt("missionId", missionId);
							params.putString("missionTab", tab);
							params.putString("missionTab", tab);
							params.putInt("missionType", missionType);
							params.putInt("userId", userId);
							ViewAndModel<MissionDetailsEntity> viewAndModel = new ViewAndModel<MissionDetailsEntity>(
									MissionDetailsView.class, (MissionDetailsEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		missionsService.loadAllyMissionDetails(userId, missionId);

	}

	/**
	 * Opens a player through RankingAsyncService; the result is forwarded without a callback
	 * check, with a fresh Bundle holding personId under "userId".
	 */
	public final void openPlayer(final int personId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						updateListener.onViewResult(result, params);
					}
				});
		service.openPlayer(personId);
	}

	/**
	 * Invites userId through ProfileAsyncService and forwards the result to updateListener with
	 * null params and no callback check.
	 */
	public final void invitePlayer(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.onViewResult(result, null);
					}
				});
		service.invite(userId);
	}
}
