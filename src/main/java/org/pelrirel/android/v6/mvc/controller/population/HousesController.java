package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;

public class HousesController extends AbstractController {

	/**
	 * Each step builds a new service with its own callback. The reply opens HousesTabsView, as
	 * set in getHousesCurrentAsyncService.
	 */
	@Override
	public void nextProvince(Bundle bundle) {
		HousesCurrentAsyncService housesCurrentAsyncService = getHousesCurrentAsyncService();
		housesCurrentAsyncService.loadNext();
	}

	@Override
	public void previousProvince(Bundle bundle) {
		HousesCurrentAsyncService housesCurrentAsyncService = getHousesCurrentAsyncService();
		housesCurrentAsyncService.loadPrevious("prev");
	}

	/**
	 * Both navigation directions use this service, so both land on HousesTabsView. A reply is
	 * dropped once callback is null.
	 */
	protected HousesCurrentAsyncService getHousesCurrentAsyncService() {
		HousesCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				HousesCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings({ "unchecked" })
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (HousesController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(HousesTabsView.class, result);
							HousesController.this.callback.onResult(viewAndModel);
						}
					}
				});
		return asyncService;
	}
}
