/*
 * Drives the armies tab of the TelviDex screen and the assembly of armies from it. init and
 * refresh share createService, whose callback shows each result in AllianceHoldingsPresenter with
 * arg_selected_tab set to 2. loadArmies calls the same service but reacts only to error replies.
 * assembleArmies sends the chosen units and, when the reply carries no error, chains a
 * MissionsPersonalService call so that MissionsView opens with the assembly reply as
 * serverMessage. Each method builds its own service through AsyncServiceFactory.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

/**
 * Controller for the armies tab, index 2 of TelviDexTabsView, which is the index
 * TelviDexTabController uses for TelviDexArmiesAsyncService.
 */
public final class TelviDexController extends BaseController {

	@Override
	public final void init(Bundle extras) {
		TelviDexArmiesAsyncService service = createService();
		service.loadNext();
	}

	@Override
	public final void refresh(Bundle extras) {
		TelviDexArmiesAsyncService service = createService();
		// refresh loads the previous page with the fixed "prev" argument, while init loads the
		// next page. Both share createService, so both end on tab 2.
		service.loadPrevious("prev");
	}

	/**
	 * Creates a service whose results open the armies tab.
	 */
	private TelviDexArmiesAsyncService createService() {
		TelviDexArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Every result, whatever its type, is passed on unchecked as the
								// model. The bundle only tells the presenter which tab to show.
								Bundle bundle = new Bundle();
								bundle.putInt("arg_selected_tab",
										2);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
										AllianceHoldingsPresenter.class, result, bundle);
								callback.onViewAndModel(viewAndModel);
							}
						});
		return service;
	}

	public final void assembleArmies(
			final TelviDexArmiesView.UnitsToMove[] unitsToMove) {
		TelviDexArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// The assembly response must be a TelviDexArmiesEntity. It stays
								// in scope as armiesEntity for the inner callback.
								TelviDexArmiesEntity armiesEntity = (TelviDexArmiesEntity) entity;
								if (AbstractView
										.hasErrorMessage(armiesEntity)) {
									Bundle bundle = new Bundle();
									bundle.putInt(
											"arg_selected_tab",
											2);
									// An error reply reopens the armies tab with the reply itself
									// as the model, and no missions load happens.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceHoldingsPresenter.class, entity,
											bundle);
									callback.onViewAndModel(viewAndModel);
								} else {
									// The missions request is created inside the assembly
									// callback, so it starts only after an assembly reply without
									// an error arrives.
									MissionsPersonalService service = AsyncServiceFactory
											.createAsyncService(
													MissionsPersonalService.class,
													new AbstractAsyncServiceCallback(
															callback) {
														@Override
														public <M extends Serializable> void onServiceResult(
																M result) {
															if (callback != null) {
																MissionsPersonalEntity entity = (MissionsPersonalEntity) result;
																// The missions result must be a
																// MissionsPersonalEntity. Its isInAlliance value,
																// not a fixed true, decides the hasAlliance extra.
																boolean hasAlliance = entity.isInAlliance();

																// open the missions
																// with the message after
																// movement of an army
																Bundle extras = new Bundle();
																extras.putBoolean(
																		"hasAlliance",
																		hasAlliance);
																// armiesEntity, the earlier assembly reply, is
																// stored as serverMessage next to the missions
																// result, so both replies reach MissionsView
																// together.
																extras.putSerializable(
																		"serverMessage",
																		armiesEntity);
																extras.putString(
																		"fromTelviDex",
																		"yes");

																ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
																		MissionsView.class,
																		result,
																		extras);
																callback.onViewAndModel(viewAndModel);
															}
														}
													});
									service.loadPersonalMissions();
								}
							}
						});
		service.assembleArmies(unitsToMove);
	}

	/**
	 * Reloads the armies list. Only an error reply is acted on, by opening tab 2 with the reply as
	 * the model; a successful reply is not passed on by this callback.
	 */
	public final void loadArmies() {
		TelviDexArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								TelviDexArmiesEntity armiesEntity = (TelviDexArmiesEntity) entity;
								if (AbstractView
										.hasErrorMessage(armiesEntity)) {
									Bundle bundle = new Bundle();
									bundle.putInt(
											"arg_selected_tab",
											2);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceHoldingsPresenter.class, entity,
											bundle);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.loadArmies();
	}
}
