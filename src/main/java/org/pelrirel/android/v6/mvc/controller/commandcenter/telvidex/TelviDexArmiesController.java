/*
 * Controller for the TelviDex armies screen: each public method builds a fresh
 * TelviDexArmiesAsyncService, attaches a callback that turns the result into a ViewAndModel, and
 * then starts one request. Province paging and failed army loads or assemblies go to
 * AllianceHoldingsPresenter with tab index 2. A successful assembly chains a
 * MissionsPersonalService request and opens MissionsTabHostView instead, carrying the assembly
 * result in the bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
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
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class TelviDexArmiesController extends AbstractController {

	@Override
	public void nextProvince(Bundle bundle) {
		// Paging reuses getService, so the loaded province is shown through the same presenter and
		// tab as a failed load.
		TelviDexArmiesAsyncService service = getService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle bundle) {
		TelviDexArmiesAsyncService service = getService();
		service.loadPrevious("prev");
	}

	/**
	 * A new service and callback are created on every call; the callback forwards every result,
	 * error or not, to AllianceHoldingsPresenter with "arg_selected_tab" set to 2.
	 */
	private TelviDexArmiesAsyncService getService() {
		TelviDexArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E results) {
								Bundle bundle = new Bundle();
								bundle.putInt("arg_selected_tab", 2);
								ViewAndModel<E> vm = new ViewAndModel<E>(
										AllianceHoldingsPresenter.class, results,
										bundle);
								callback.onResult(vm);
							}
						});
		return service;
	}

	/**
	 * Runs two requests in order: assembleArmies first, and only if its result has no error
	 * message, loadPersonalMissions, whose result decides the screen shown.
	 */
	public void assemble(TelviDexArmiesView.UnitsToMove[] unitsToMove) {
		TelviDexArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E results) {
								// Declared final so the nested missions callback can capture it
								// and pass it on as "serverMessage".
								final TelviDexArmiesEntity entity = (TelviDexArmiesEntity) results;
								// On error the missions request is skipped and the armies entity
								// itself goes to the holdings presenter.
								if (AbstractView.hasErrorMessage(entity)) {
									Bundle bundle = new Bundle();
									bundle.putInt("arg_selected_tab", 2);
									ViewAndModel<E> vm = new ViewAndModel<E>(
											AllianceHoldingsPresenter.class, results,
											bundle);
									callback.onResult(vm);
								} else {
									// This local service shadows the outer one; it is a separate
									// MissionsPersonalService whose callback receives the missions
									// result.
									MissionsPersonalService service = AsyncServiceFactory
											.createAsyncService(
													MissionsPersonalService.class,
													new AbstractAsyncServiceCallback(
															callback) {
														@Override
														public <M extends Serializable> void onServiceResult(
																M results) {
															// The outer callback has already fired by the time
															// this runs, so a null callback here means the
															// result is dropped.
															if (callback != null) {
																MissionsPersonalEntity missionsEntity = (MissionsPersonalEntity) results;
																// The alliance flag comes from the personal missions
																// result, not from the assembly entity.
																boolean hasAlliance = missionsEntity
																		.isInAlliance();
																Bundle bundle = new Bundle();
																bundle.putBoolean(
																		"hasAlliance",
																		hasAlliance);
																bundle.putSerializable(
																		"serverMessage",
																		entity);
																bundle.putString(
																		"fromTelviDex",
																		"yes");
																// The view model carries the missions result, while
																// the assembly outcome travels only inside the
																// bundle.
																ViewAndModel<M> vm = new ViewAndModel<M>(
																		MissionsTabHostView.class,
																		results,
																		bundle);
																callback.onResult(vm);
															}
														}
													});
									service.loadPersonalMissions();
								}
							}
						});
		// The request starts only after its callback chain is fully built.
		service.assembleArmies(unitsToMove);
	}

	/**
	 * Loads the army list; the callback below forwards only results that carry an error message,
	 * so a result without one is not passed to the callback.
	 */
	public void load() {
		TelviDexArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E results) {
								final TelviDexArmiesEntity entity = (TelviDexArmiesEntity) results;
								if (AbstractView.hasErrorMessage(entity)) {
									Bundle bundle = new Bundle();
									bundle.putInt("arg_selected_tab", 2);
									ViewAndModel<E> vm = new ViewAndModel<E>(
											AllianceHoldingsPresenter.class, results,
											bundle);
									callback.onResult(vm);
								}
							}
						});
		service.loadArmies();
	}
}
