/*
 * Turns the hiring actions for all provinces into asynchronous service calls and sends each reply
 * to ResourcesTabsFragment. Each public method gets a fresh service from createService, so each
 * request carries its own callback. The reply model is passed on without a cast.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;

/**
 * This is controller for the resources in ALL PROVINCES part of the
 * resources page.
 */
public final class AllProvincesResourcesController extends BaseController {

	public final void hireOptimal() {
		ResourcesAllProvincesAsyncService service = createService();
		service.hireOptimal();
	}

	public final void hireAll(String click, String execute) {
		ResourcesAllProvincesAsyncService service = createService();
		service.hireAll(click, execute);
	}

	public final void hireAllInHolding(int holdingID, String click, String execute) {
		ResourcesAllProvincesAsyncService service = createService();
		// Calls the three-argument hireAll overload, which puts the holding ID ahead of the same
		// two strings that hireAll passes.
		service.hireAll(holdingID, click, execute);
	}

	private ResourcesAllProvincesAsyncService createService() {
		ResourcesAllProvincesAsyncService service = AsyncServiceFactory.createAsyncService(ResourcesAllProvincesAsyncService.class,

		new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				// When no callback is set, the reply is dropped and nothing keeps it for later
				// delivery.
				if (callback != null) {
					// The model keeps its Serializable type, so a reply of any class reaches the
					// fragment and no cast can fail here.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(ResourcesTabsFragment.class, model);
					callback.onViewAndModel(viewAndModel);
				}

			}
		});
		return service;
	}
}
