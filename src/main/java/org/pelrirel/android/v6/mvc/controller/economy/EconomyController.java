/*
 * Loads the data behind the economy tab host. Selecting a tab creates a fresh economy async
 * service whose callback is built with that tab id, then starts the load for that tab. Tab 0 loads
 * taxes and tab 1 loads happiness. Any other id does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

public final class EconomyController extends TabHostController<EconomyView> {

	public EconomyController() {
		super(EconomyView.class);
	}

	@Override
	public final void selectTab(int tabId) {
		EconomyAsyncService asyncService;

		switch (tabId) {
		case 0:
			asyncService = createEconomyService(tabId);
			asyncService.loadTaxes();
			break;
		case 1:
			asyncService = createEconomyService(tabId);
			asyncService.loadHappiness();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new service and callback on every call, so nothing is kept between tab switches.
	 */
	private EconomyAsyncService createEconomyService(int tabId) {
		return AsyncServiceFactory.createAsyncService(
				EconomyAsyncService.class, new TabServiceCallback(tabId));
	}

}
