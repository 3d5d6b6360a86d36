/*
 * Drives the vacation-mode screens: activateVacation sends the activation request and shows the
 * result in VacationModView, while loadCurrentVillage fetches the current village for
 * VacationModeView. Both hand a ViewAndModel to callback and skip delivery when callback is null.
 * The two view classes are distinct types from different packages, so each result lands on a
 * different screen.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;

public final class PremiumVacationController extends BaseController {

	public final void activateVacation() {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E serviceResponse) {
						// The response must be a VacantionModEntity or null; any other type makes
						// the cast throw ClassCastException.
						if (callback != null) {
							ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<VacantionModEntity>(
									VacationModView.class, (VacantionModEntity) serviceResponse);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.activateVacantion();
	}

	/**
	 * Uses the factory's village service getter rather than createAsyncService; the village goes
	 * to VacationModeView.
	 */
	public final void loadCurrentVillage() {
		VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E serviceResponse) {
						if (callback != null) {
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
									VacationModeView.class, (VillageEntity) serviceResponse);
							// forceNewScreen is set only on this path; every other ViewAndModel in
							// this file keeps its default. The village result is therefore the
							// only one flagged to open as a new screen.
							viewAndModel.forceNewScreen = true;
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		villageService.loadCurrentVillage();
	}
}
