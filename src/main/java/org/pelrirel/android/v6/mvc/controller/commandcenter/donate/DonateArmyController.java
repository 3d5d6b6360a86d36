/*
 * Donates army units to a holding and, on success, opens the alliance missions screen. donate
 * sends the request through DonateArmyAsyncService. Its callback reads the reply as a
 * MessageEntity and either returns it to updateListener when it carries an error, or starts a
 * MissionsPersonalService call for alliance missions. That second callback opens MissionsView with
 * the donation reply stored under serverMessage, so the missions request always starts after the
 * donation reply has arrived.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.donate;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class DonateArmyController extends BaseController {
	public final void donate(String holdingId,
			@Param("army") DonateArmyAsyncService.Army[] army) {
		DonateArmyAsyncService service = AsyncServiceFactory
				.createAsyncService(DonateArmyAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									final E entity) {
								// The donation reply must be a MessageEntity, or this cast throws
								// ClassCastException. The parameter entity is final, so the inner
								// callback can still pass it on as serverMessage.
								MessageEntity messageEntity = (MessageEntity) entity;

								if (AbstractView
										.hasErrorMessage(messageEntity)) {
									// On an error reply no missions load happens; the reply goes
									// back to the current view with a null second argument.
									updateListener.onViewResult(entity, null);
								} else {
									MissionsPersonalService service = AsyncServiceFactory
											.createAsyncService(
													MissionsPersonalService.class,
													new AbstractAsyncServiceCallback(
															controllerCallback) {
														@Override
														public <M extends Serializable> void onServiceResult(
																M result) {
															// A null callback means there is nowhere to send the
															// view, so the missions result is dropped.
															if (callback != null) {
																// open the alliance
																// missions tab with the
																// message after donation
																Bundle extras = new Bundle();
																extras.putBoolean(
																		"hasAlliance",
																		true);
																extras.putSerializable(
																		"serverMessage",
																		entity);
																// Tab index 1 and hasAlliance true are fixed values
																// here, matching the loadAllianceMissions call
																// below, rather than values read from the result.
																extras.putInt(
																		"arg_selected_tab",
																		1);
																extras.putString(
																		"fromDonateArmy",
																		"yes");

																ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
																		MissionsView.class,
																		result,
																		extras);
																callback.onViewAndModel(viewAndModel);
															}
														}
													});
									// This load runs inside the donation callback, so it starts
									// only after a donation reply without an error.
									service.loadAllianceMissions();
								}
							}
						});
		service.donateArmy(holdingId, army);
	}
}
