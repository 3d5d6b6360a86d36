/*
 * Drives the battle simulator screens by starting asynchronous service requests and sending each
 * result back along one of two paths. Requests that feed the current simulator (player lookup,
 * army and province loads, placing a general, general info, battle preparation) pass the result
 * and an optional bundle to updateListener.onViewResult. Requests that open another screen
 * (general picker, great person profile, simulation report, simulator built from a report) wrap
 * the result in a ViewAndModel naming the target view class and hand it to
 * callback.onViewAndModel. Each call builds its own service and callback, and the class keeps no
 * fields of its own.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.GeneralPickerGrid;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class SimulatorController extends BaseController {

	/**
	 * Asks the ranking service to open the given player. When the result arrives, the id is packed
	 * under "userId" so the receiver can tell which player the model belongs to. The bundle is
	 * built only after a result arrives and only while callback is non-null.
	 */
	public void viewPlayer(final int userId) {

		final RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putInt("userId", userId);
							updateListener.onViewResult(model, arguments);
						}
					}
				});
		service.openPlayer(userId);
	}

	public void loadArmy(int value) {
		// loadArmy, loadWholeArmy2, loadAllProvinces2 and prepareJalraLia pass null arguments,
		// so their updates carry no bundle.
		SimulatorAsyncService service = createSimulatorService(null);
		service.loadArmy(value);
	}

	public void loadWholeArmy2(int value) {
		SimulatorAsyncService service = createSimulatorService(null);
		service.loadWholeArmy(value, true);
	}

	public void loadAllProvinces2(int value) {
		SimulatorAsyncService service = createSimulatorService(null);
		service.loadAllProvinces(value, true);
	}

	/**
	 * Factory shared by the simulator requests that update the current screen. The bundle given
	 * here is captured by the callback and returned unchanged with each result, so putGeneral and
	 * loadGeneralInfo get their caller's arguments back, while the other callers get null. A new
	 * service and callback is made per call, so separate requests never share a bundle.
	 */
	private SimulatorAsyncService createSimulatorService(final Bundle arguments) {
		SimulatorAsyncService service = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							updateListener.onViewResult(model, arguments);
						}
					}
				});
		return service;
	}

	public void putGeneral(int id, Bundle arguments) {
		SimulatorAsyncService service = createSimulatorService(arguments);
		service.putGeneral(id);
	}

	public void loadGeneralInfo(int id, Bundle arguments) {
		SimulatorAsyncService service = createSimulatorService(arguments);
		service.loadGeneralInfo(id);
	}

	/**
	 * Both side descriptions and the repeat count go to the service as given, and the result comes
	 * back with no bundle.
	 */
	public void prepareJalraLia(SimulatorEntity.SideInfo left, SimulatorEntity.SideInfo right, int repeat) {
		SimulatorAsyncService service = createSimulatorService(null);
		service.prepareJalraLia(left, right, repeat);
	}

	/**
	 * Loads the generals available for an attack and opens them in GeneralPickerGrid with the
	 * caller's arguments unchanged. The model is cast to AttackGeneralEntity, so a non-null result
	 * of any other type throws ClassCastException.
	 */
	public void loadAttackGeneral(final Bundle arguments) {
		AttackGeneralAsyncService service = AsyncServiceFactory.createAsyncService(AttackGeneralAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							ViewAndModel<AttackGeneralEntity> vm = new ViewAndModel<AttackGeneralEntity>(GeneralPickerGrid.class, (AttackGeneralEntity) model, arguments);
							callback.onViewAndModel(vm);
						}
					}
				});
		
		service.load();
	}

	/**
	 * Loads a great person's profile and opens GreatPersonProfileView with fixed flags: alive, not
	 * a baby, not pending to court, plus "dont_go_to_top_of_screen". Only the id changes between
	 * calls; for example, id 42 gives personId 42 with the same four booleans.
	 */
	public void openProfile(final int id) {
		ProfileAsyncService profileService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putInt("personId", id);
							arguments.putBoolean("isPendingToCourt", false);
							arguments.putBoolean("isBaby", false);
							arguments.putBoolean("isAlive", true);
							arguments.putBoolean("dont_go_to_top_of_screen", true);
							ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(
									GreatPersonProfileView.class, model, arguments);
							callback.onViewAndModel(vm);
						}
					}
				});
		profileService.loadProfile(id);
	}

	/**
	 * The bundle is filled before the request and finished inside the callback. The report view
	 * therefore receives "military_report_id" and "simulation_battle", and it receives
	 * "has_generals_tab" only when the model is a RalleNexResultEntity.
	 */
	public void openSimulationReport(int attackId) {
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", attackId);
		final int simulationReport = 1;
		bundle.putBoolean("simulation_battle", true);
		RalleNexResultAsyncService service = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// has_generals_tab is set only for a RalleNexResultEntity. Any other
					// model opens the report without that key.
					if (model instanceof RalleNexResultEntity) {
						boolean hasGeneralTab = ((RalleNexResultEntity) model).showGeneralsTab;
						bundle.putBoolean("has_generals_tab", hasGeneralTab);
					}
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(RalleNexView.class, model, bundle);
					callback.onViewAndModel(vm);
				}
			}
		});
		service.loadSimulationReport(attackId, simulationReport);
	}

	/**
	 * Reopens the simulator from a saved simulation report. When hideTabs is true, the bundle
	 * carries "arg_change_tab" set to 0. When it is false, the bundle stays empty but is still
	 * passed to SimulatorView.
	 */
	public void openSimulatorFromReport(int reportId, boolean hideTabs) {
		final Bundle arguments = new Bundle();
		if (hideTabs) {
			arguments.putInt("arg_change_tab", 0);
		}
		SimulatorAsyncService service = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(SimulatorView.class, model, arguments);
					callback.onViewAndModel(vm);
				}
			}
		});
		service.loadSimulatorFromSimulationReport(reportId);
	}
	
}
