/*
 * Controller that submits a TelviDex move and, when it succeeds, opens the missions tab host. The
 * move runs through TelviDexCurrentAsyncService; a failed result goes to updateListener, while a
 * successful one triggers an alliance or personal missions load, chosen by isAllianceHolding. The
 * missions callback packs the move result into a bundle next to the missions result.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class TelviDexCurrentHoldingsController extends AbstractController {

	/**
	 * isAllianceHolding is final because both nested callbacks read it: one to pick the missions
	 * request, the other to select the tab.
	 */
	public void telviDex(int moveType, Units[] units, TelviDexCurrentHoldingsView.Holdings[] holdings,
			final boolean isAllianceHolding) {
		TelviDexCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E results) {
								final TelviDexCurrentMoveEntity entity = (TelviDexCurrentMoveEntity) results;
								if (AbstractView.hasErrorMessage(entity)) {
									// Errors go to updateListener instead of callback, with null
									// as the second argument, and no missions request is made.
									updateListener.updateReceived(results, null);
								} else {
									MissionsPersonalService service = AsyncServiceFactory
											.createAsyncService(
													MissionsPersonalService.class,
													new AbstractAsyncServiceCallback(
															callback) {
														@Override
														public <M extends Serializable> void onServiceResult(
																M results) {
															if (callback != null) {
																// The alliance flag is read from the application
																// each time, not from the missions result M.
																final boolean hasAlliance = PelriRelV6App.hasAlliance();
																final Bundle bundle = new Bundle();
																bundle.putBoolean(
																		"hasAlliance",
																		hasAlliance);
																bundle.putSerializable(
																		"serverMessage",
																		entity);
																bundle.putString(
																		"fromTelviDex",
																		"yes");
																// Tab index 1 is set only for alliance holdings;
																// otherwise the bundle has no "arg_selected_tab"
																// key.
																if (isAllianceHolding)
																	bundle.putInt(
																			"arg_selected_tab",
																			1);
																ViewAndModel<M> vm = new ViewAndModel<M>(
																		MissionsTabHostView.class,
																		results,
																		bundle);
																callback.onResult(vm);
															}
														}
													});
									// For example, isAllianceHolding true loads alliance missions
									// and opens tab 1; false loads personal missions with no tab
									// set.
									if (isAllianceHolding)
										service.loadAllianceMissions();
									else
										service.loadPersonalMissions();
								}
							}
						});
		// The move request starts only after the callback chain is in place.
		service.telviDex(moveType, units, holdings);
	}
}
