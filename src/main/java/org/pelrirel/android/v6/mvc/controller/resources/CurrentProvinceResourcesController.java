/*
 * Drives the current-province part of the resources page. Hiring workers, the first load and a
 * refresh each start a fresh ResourcesCurrentProvinceAsyncService through createService, and that
 * shared callback wraps every reply for ResourcesTabsFragment. The init and refresh overrides
 * ignore their Bundle and only start a load, so their results arrive later through the callback.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;

/**
 * This is controller for the resources in CURRENT PROVINCE part of the
 * resources page.
 */
public final class CurrentProvinceResourcesController extends BaseController {

	public final void hireWorkers(int wood, int iron, int stone) {
		ResourcesCurrentProvinceAsyncService service = createService();
		// The three counts go into one WorkersParam in wood, iron, stone order. All three are
		// plain ints, so swapped arguments compile and run without any error.
		ResourcesCurrentProvinceAsyncService.WorkersParam param = new ResourcesCurrentProvinceAsyncService.WorkersParam(wood, iron, stone);
		service.hire(param);
	}

	private ResourcesCurrentProvinceAsyncService createService() {
		ResourcesCurrentProvinceAsyncService service = AsyncServiceFactory.createAsyncService(ResourcesCurrentProvinceAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// Without a callback the reply is silently dropped.
						if (callback != null) {
							// The model is not cast, so a reply of any Serializable type reaches
							// the fragment.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(ResourcesTabsFragment.class, model);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		return service;
	}

	@Override
	public void init(Bundle params) {
		ResourcesCurrentProvinceAsyncService service = createService();
		service.loadNext();
	}

	@Override
	public void refresh(Bundle params) {
		ResourcesCurrentProvinceAsyncService service = createService();
		// Refresh calls loadPrevius with the fixed argument "prev", while init calls loadNext.
		// Both replies take the same route to ResourcesTabsFragment.
		service.loadPrevius("prev");
	}

}
