/*
 * Loads data for the resources tab the user selects. Index 0 starts the current-province service
 * and index 1 the all-provinces service, and each reports back through a TabServiceCallback made
 * for that index. Any other index does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;

/**
 * This is controller for the resources page - Where all the services are
 * invoke depending at which tab you are
 */
public final class ResourcesTabsController extends TabHostController<ResourcesTabsFragment> {

	public ResourcesTabsController() {
		super(ResourcesTabsFragment.class);
	}

	@Override
	public void selectTab(int index) {
		switch (index) {
			case 0:
				// Each selection builds a new service and callback, so selecting a tab again
				// starts a new load.
				AsyncServiceFactory.createAsyncService(ResourcesCurrentProvinceAsyncService.class, new TabServiceCallback(0)).load();
				break;

			case 1:
				AsyncServiceFactory.createAsyncService(ResourcesAllProvincesAsyncService.class, new TabServiceCallback(1)).load();
				break;
		}
	}
}
