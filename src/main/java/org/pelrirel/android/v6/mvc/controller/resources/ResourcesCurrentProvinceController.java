/*
 * Sends hiring and province-navigation requests for the province in view to an asynchronous
 * service, and creates a new service for each request through getCurrentProvinceAsyncService.
 * Results from all of these requests are paired with the same fragment class. They reach the
 * controller's callback only if it is set when the result comes back.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;

public class ResourcesCurrentProvinceController extends AbstractController {
	public void hire(int wood, int iron, int stone) {
		ResourcesCurrentProvinceAsyncService instance = getCurrentProvinceAsyncService();
		// The three counts are packed into one WorkersParam in the order wood, iron, stone, and
		// the service receives only that object.
		ResourcesCurrentProvinceAsyncService.WorkersParam workers =
				new ResourcesCurrentProvinceAsyncService.WorkersParam(wood, iron, stone);
		instance.hire(workers);
	}

	/**
	 * Builds a new service and callback on each call. Every result goes untyped to
	 * ResourcesTabsFragment.
	 */
	protected ResourcesCurrentProvinceAsyncService getCurrentProvinceAsyncService() {
		ResourcesCurrentProvinceAsyncService serviceInstance = AsyncServiceFactory
				.createAsyncService(
						ResourcesCurrentProvinceAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// The field is checked at result time, so a result whose callback
								// has since been removed is discarded.
								if (ResourcesCurrentProvinceController.this.callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											ResourcesTabsFragment.class, entity);
									ResourcesCurrentProvinceController.this.callback.onResult(viewAndModel);
								}
							}
						});
		return serviceInstance;
	}

	@Override
	public void nextProvince(Bundle args) {
		// The Bundle argument is not read. Navigation goes through a fresh service like any other
		// request.
		ResourcesCurrentProvinceAsyncService instance = getCurrentProvinceAsyncService();
		instance.loadNext();
	}

	@Override
	public void previousProvince(Bundle args) {
		ResourcesCurrentProvinceAsyncService instance = getCurrentProvinceAsyncService();
		instance.loadPrevius("prev");
	}

}
