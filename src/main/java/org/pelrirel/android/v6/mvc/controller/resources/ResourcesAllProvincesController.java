/*
 * Forwards hiring requests to an asynchronous service, building a fresh service through
 * getAllProvincesAsyncService on each call and invoking one operation on it. When the service
 * reports back, its entity is paired with the fragment class and passed to the controller's
 * callback, but only if that callback is set at that moment.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;

/**
 * Resource hiring across all provinces. Every result, whatever the call, is shown in
 * ResourcesTabsFragment.
 */
public class ResourcesAllProvincesController extends AbstractController {
	public void hireAllOptimal() {
		ResourcesAllProvincesAsyncService instance = getAllProvincesAsyncService();
		instance.hireOptimal();
	}

	public void hireAll(String resourceType, String actionType) {
		ResourcesAllProvincesAsyncService instance = getAllProvincesAsyncService();
		instance.hireAll(resourceType, actionType);
	}
	
	/**
	 * Differs from the two-argument hireAll only in passing a holding id along with the same type
	 * strings.
	 */
	public void hireAll(int holdingId, String resourceType, String actionType) {
		ResourcesAllProvincesAsyncService instance = getAllProvincesAsyncService();
		instance.hireAll(holdingId, resourceType, actionType);
	}

	/**
	 * A new service and anonymous callback are made on every call, so separate hire requests share
	 * no service instance.
	 */
	protected ResourcesAllProvincesAsyncService getAllProvincesAsyncService() {
		ResourcesAllProvincesAsyncService allProvincesAsyncService = AsyncServiceFactory
				.createAsyncService(
						ResourcesAllProvincesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// The field is read when the result arrives, not when the request
								// is sent, so a callback removed in between makes the result get
								// dropped silently.
								if (ResourcesAllProvincesController.this.callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											ResourcesTabsFragment.class, entity);
									ResourcesAllProvincesController.this.callback.onResult(viewAndModel);
								}
							}
						});
		return allProvincesAsyncService;
	}
}
