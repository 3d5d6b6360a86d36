/*
 * Drives the holdings tab of the TelviDex screen and the assembly of selected holdings. init and
 * refresh share createService, whose callback shows each result in AllianceHoldingsPresenter with
 * arg_selected_tab 1. assembleHolding sends the selection through TelviDexHoldingsAsyncService. An
 * error reply goes back to tab 1, while a successful one triggers a MissionsPersonalService load
 * whose result opens MissionsView with the assembly reply as serverMessage. Every callback skips
 * its work when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

/**
 * Controller for the holdings tab, index 1 of TelviDexTabsView, which is the index
 * TelviDexTabController uses for TelviDexHoldingsAsyncService.
 */
public final class TelviDexHoldingsController extends BaseController {

	/**
	 * The selection is sent as given. Result handling follows TelviDexController.assembleArmies,
	 * but uses tab index 1 and wraps the whole callback body in the null check.
	 */
	public final void assembleHolding(TelviDexHoldingsView.SelectedHolding[] selected) {
		TelviDexHoldingsAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexHoldingsAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									// holdingsEntity is final so the inner missions callback can
									// read it. The cast throws ClassCastException if the reply is
									// not a TelviDexHoldingsEntity.
									final TelviDexHoldingsEntity holdingsEntity = (TelviDexHoldingsEntity) entity;
									if (AbstractView
											.hasErrorMessage(holdingsEntity)) {
										Bundle bundle = new Bundle();
										bundle.putInt(
												"arg_selected_tab",
												1);
										// The error reply itself becomes the model, so the screen
										// reopens tab 1 instead of moving on to missions.
										ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
												AllianceHoldingsPresenter.class, entity,
												bundle);
										callback.onViewAndModel(viewAndModel);
									} else {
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
																	// hasAlliance is read from the missions result, so
																	// the flag follows that result rather than a fixed
																	// value.
																	boolean hasAlliance = entity.isInAlliance();

																	// open the
																	// missions
																	// with the
																	// message
																	// after
																	// movement
																	// of an
																	// army
																	Bundle extras = new Bundle();
																	extras.putBoolean(
																			"hasAlliance",
																			hasAlliance);
																	extras.putSerializable(
																			"serverMessage",
																			holdingsEntity);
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
										// Only personal missions are loaded here, whatever
										// hasAlliance turns out to be. The request starts after
										// the assembly reply.
										service.loadPersonalMissions();
									}
								}
							}
						});
		service.assembleHolding(selected);
	}

	@Override
	public final void init(Bundle extras) {
		TelviDexHoldingsAsyncService service = createService();
		service.loadNext();
	}

	@Override
	public final void refresh(Bundle extras) {
		TelviDexHoldingsAsyncService service = createService();
		// refresh asks for the previous page with the fixed "prev" argument. It and init both end
		// on tab 1 through createService.
		service.loadPrevious("prev");
	}

	private TelviDexHoldingsAsyncService createService() {
		TelviDexHoldingsAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexHoldingsAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt(
											"arg_selected_tab",
											1);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceHoldingsPresenter.class, result,
											bundle);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		return service;
	}
}
