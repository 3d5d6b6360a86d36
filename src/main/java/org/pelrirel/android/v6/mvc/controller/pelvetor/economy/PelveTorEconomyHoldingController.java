/*
 * Loads current-holding data and shows it in PelveTorEconomyTabsView through the controller
 * callback. init requests the next set and refresh requests the previous one, each through a
 * freshly built service that shares the same result handling.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorEconomyTabsView;

public final class PelveTorEconomyHoldingController extends BaseController {
	/**
	 * Builds a new service on every call, and the result is wrapped without a bundle and dropped
	 * if callback is null.
	 */
	private PelveTorEconomyCurrentHoldingAsyncService createHoldingService() {
		return AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {
				@Override
				public final <E extends Serializable> void onServiceResult(E entity) {
					if (callback != null) {
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
								PelveTorEconomyTabsView.class, entity);
						callback.onViewAndModel(viewAndModel);
					}
				}
			});
	}

	@Override
	public final void init(Bundle bundle) {
		PelveTorEconomyCurrentHoldingAsyncService service = createHoldingService();
		service.loadNext();
	}

	@Override
	public final void refresh(Bundle bundle) {
		PelveTorEconomyCurrentHoldingAsyncService service = createHoldingService();
		service.loadPrevious("prev");
	}
}
