/*
 * Sends a TelviDex move of units between holdings and then opens the missions screen with the
 * server's reply. telviDex passes the move to TelviDexCurrentAsyncService. An error reply goes to
 * updateListener; otherwise a MissionsPersonalService call loads alliance or personal missions,
 * depending on isAllianceHolding. The second callback opens MissionsView with the move reply as
 * serverMessage and, for alliance holdings, tab index 1.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class TelviDexMoveController extends BaseController {

	/**
	 * isAllianceHolding is final because the nested callbacks read it. It picks which missions
	 * list to load and whether a tab index is set.
	 */
	public final void telviDex(int moveType, Units[] units,
			TelviDexCurrentHoldingsView.Holdings[] holdings,
			final boolean isAllianceHolding) {
		TelviDexCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// The move response must be a TelviDexCurrentMoveEntity, or this
								// cast throws.
								TelviDexCurrentMoveEntity armiesEntity = (TelviDexCurrentMoveEntity) entity;
								// On an error reply the entity goes back to updateListener with a
								// null second argument, and no missions load starts.
								if (AbstractView
										.hasErrorMessage(armiesEntity)) {
									updateListener.onViewResult(entity, null);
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
																// hasAlliance comes from PelriRelV6App, not from the
																// missions result, so it does not depend on which
																// list was loaded.
																boolean hasAlliance = PelriRelV6App.hasAlliance();

																// open the missions
																// with the message
																// after movement of
																// an army; alliance
																// holdings use the
																// alliance tab
																Bundle extras = new Bundle();
																extras.putBoolean(
																		"hasAlliance",
																		hasAlliance);
																extras.putSerializable(
																		"serverMessage",
																		entity);
																extras.putString(
																		"fromTelviDex",
																		"yes");
																// Without this key MissionsView gets no
																// arg_selected_tab at all, so personal moves leave
																// the tab choice to MissionsView.
																if (isAllianceHolding) {
																	extras.putInt(
																			"arg_selected_tab",
																			1);
																}
																ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
																		MissionsView.class,
																		result,
																		extras);
																callback.onViewAndModel(viewAndModel);
															}
														}
													});
									// For example, isAllianceHolding true loads alliance missions
									// and sets tab 1, while false loads personal missions with no
									// tab key.
									if (isAllianceHolding) {
										service.loadAllianceMissions();
									} else {
										service.loadPersonalMissions();
									}
								}
							}
						});
		service.telviDex(moveType, units, holdings);
	}
}
