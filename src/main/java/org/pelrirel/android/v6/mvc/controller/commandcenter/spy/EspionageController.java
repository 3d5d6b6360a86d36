/*
 * Turns espionage actions from the screens into async service requests, and sends each result
 * either to a new screen or back to the current one. Every method builds a one-off service through
 * AsyncServiceFactory, with an anonymous callback that wraps controllerCallback, and then fires a
 * single request. The reply arrives later in onServiceResult. Navigation methods wrap the model in
 * a ViewAndModel that names the fragment or view to show and pass it to callback.onViewAndModel.
 * In-place actions pass the model to updateListener.onViewResult instead. Several methods carry a
 * Bundle into the callback, so the screen gets whatever that bundle holds when the reply arrives.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import app.map.search.PlayerSearchFragment;
import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import app.bonus.ZennoVoFragment;

/**
 * Controller for the "Espionage" view
 */
public final class EspionageController extends BaseController {

	/**
	 * Opens player search directly, with no service call and a null model; the search screen
	 * receives 5 under arg_from.
	 */
	public void openMapSearch() {
		Bundle arguments = new Bundle();
		arguments.putInt("arg_from", 5);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vm = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(PlayerSearchFragment.class, null, arguments);
		controllerCallback.onViewAndModel(vm);
	}

	/**
	 * Reloads the tab with the given page size and gives the result to the current screen through
	 * updateListener, with no arguments, instead of opening a new screen.
	 */
	public void loadEspionageTab2(final int itemsPerPage) {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				updateListener.onViewResult(model, null);
			}
		});
		service.loadEspionageTab(itemsPerPage);
	}

	/**
	 * Requests the tab with 0 as argument and opens EspionageTabsFragment with the result; nothing
	 * is shown if callback is null by the time the reply arrives.
	 */
	public void openEspionageTab() {
		AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(EspionageTabsFragment.class, model);
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).loadEspionageTab(0);
	}

	/**
	 * Only cityId goes to the service; the caller's arguments go unchanged with the result to
	 * updateListener, and only while callback is still non-null.
	 */
	public void infiltrateSpies(int cityId, final Bundle arguments) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					updateListener.onViewResult(model, arguments);
				}
			}
		});
		service.infiltrateSpies(cityId);
	}

	/**
	 * The caller's bundle is changed in place before the request is sent. is_last_report is
	 * stored as isLastReport, and the service is asked with the same flag.
	 */
	public void openZennoVo(int reportId, boolean isLastReport, final Bundle bundle) {
		// For this path spy_report_type is always 1, stored next to the report id, which is kept
		// under spy_mission_id.
		final int spyMission = 1;
		bundle.putInt("spy_mission_id", reportId);
		bundle.putBoolean("is_last_report", isLastReport);
		bundle.putInt("spy_report_type", spyMission);

		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ZennoVoEntity entity = (ZennoVoEntity) model;
					// The bundle is written again when the reply arrives. has_general is true only
					// when the entity has a non-null holding whose general is available, and false
					// otherwise. For a null model has_general keeps its earlier value, and the
					// screen still opens with a null model.
					if (entity != null) {
						if (entity.getHolding() != null && entity.getHolding().isGeneralAvailable()) {
							bundle.putBoolean("has_general", true);
						} else {
							bundle.putBoolean("has_general", false);
						}
					}
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(ZennoVoFragment.class, model, bundle);
					callback.onViewAndModel(vm);
				}
			}
		});
		service.loadZennoVo(reportId, isLastReport);
	}

	/**
	 * Asks the service to withdraw every spy and refreshes the current screen with the returned
	 * model, without arguments.
	 */
	public void retreatAllSpies() {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				updateListener.onViewResult(model, null);
			}
		});
		service.retreatAllSpies();
	}

	/**
	 * Loads the log with flag true and opens the same tabs fragment as openEspionageTab. The only
	 * difference is in_espionage_history_log set to true in fresh arguments.
	 */
	public void openEspionageLog() {
		AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					Bundle arguments = new Bundle();
					arguments.putBoolean("in_espionage_history_log", true);
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(EspionageTabsFragment.class, model, arguments);
					callback.onViewAndModel(vm);
				}
			}
		}).loadEspionageLog(true);
	}

	/**
	 * Same request and screen as openEspionageTab, but the result is passed on without first
	 * checking callback for null.
	 */
	public void showEspionageTab() {
		AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(EspionageTabsFragment.class, model);
				callback.onViewAndModel(vm);
			}
		}).loadEspionageTab(0);
	}

	/**
	 * Shortcut for openEspionageHolding with holdingId 0, which for holdType 2 selects the player
	 * request rather than a barbarian camp.
	 */
	public void openEspionage(final int id, final int holdType, final boolean log, final Bundle bundle) {
		openEspionageHolding(id, holdType, 0, log, bundle);
	}

	public void openEspionageHolding(final int id, final int holdType, final int holdingId, final boolean log, final Bundle bundle) {
		// The caller's bundle is copied into a new Bundle, so espHoldType is added without
		// changing the caller's bundle; a null bundle gives arguments that hold espHoldType alone.
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					Bundle arguments = new Bundle();
					if (bundle != null) {
						arguments.putAll(bundle);
					}
					arguments.putInt("espHoldType", holdType);
					ViewAndModel<IEspionageEntity> vm = new ViewAndModel<IEspionageEntity>(EspionageView.class, (IEspionageEntity) model, arguments);
					callback.onViewAndModel(vm);
				}
			}
		});

		// holdType picks the request: 1 is alliance, 2 is player (or barbarian camp when holdingId
		// is non-zero), and 3 is NPC. log switches each one to its log variant. Any other holdType
		// sends nothing, so no screen opens. For example, holdType 2, holdingId 7 and log false
		// call loadEspionageBarbarianCamp(id, 7).
		switch (holdType) {
			case 1:
				if (log) {
					service.loadEspionageAllianceLog(id, log);
				} else {
					service.loadEspionageAlliance(id);
				}
				break;
			case 2:
				if (holdingId == 0) {
					if (log) {
						service.loadEspionagePlayerLog(id, log);
					} else {
						service.loadEspionagePlayer(id);
					}
				} else {
					if (log) {
						service.loadEspionageBarbarianCampLog(id, holdingId, log);
					} else {
						service.loadEspionageBarbarianCamp(id, holdingId);
					}
				}
				break;
			case 3:
				if (log) {
					service.loadEspionageNPCLog(id, log);
				} else {
					service.loadEspionageNPC(id);
				}
				break;
		}
	}

	/**
	 * The result goes to the current screen with userId added to fresh arguments, even when
	 * callback is null.
	 */
	public void viewPlayer(final int userId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				Bundle arguments = new Bundle();
				arguments.putInt("userId", userId);
				updateListener.onViewResult(model, arguments);

			}
		});
		service.openPlayer(userId);
	}

	/**
	 * Sends an invite for playerId through the profile service and passes the reply to the current
	 * screen without arguments.
	 */
	public void invitePlayer(final int playerId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				updateListener.onViewResult(model, null);
			}
		});
		service.invite(playerId);
	}
}
