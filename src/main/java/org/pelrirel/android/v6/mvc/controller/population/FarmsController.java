package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;

public class FarmsController extends AbstractController {

	/**
	 * Each step builds a new service with its own callback. The reply opens FarmsTabsView, as
	 * set in getFarmsCurrentProvinceAsyncService.
	 */
	@Override
	public void nextProvince(Bundle bundle) {
		FarmsCurrentAsyncService farmsCurrentProvincesAsyncService = getFarmsCurrentProvinceAsyncService();
		farmsCurrentProvincesAsyncService.loadNext();
	}

	@Override
	public void previousProvince(Bundle bundle) {
		FarmsCurrentAsyncService farmsCurrentProvincesAsyncService = getFarmsCurrentProvinceAsyncService();
		farmsCurrentProvincesAsyncService.loadPrevious("prev");
	}

	/**
	 * Both navigation directions use this service, so both land on FarmsTabsView. A reply is
	 * dropped once callback is null.
	 */
	protected FarmsCurrentAsyncService getFarmsCurrentProvinceAsyncService() {
		FarmsCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				FarmsCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings({ "unchecked" })
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (FarmsController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(FarmsTabsView.class, result);
							FarmsController.this.callback.onResult(viewAndModel);
						}
					}
				});
		return asyncService;
	}
}
