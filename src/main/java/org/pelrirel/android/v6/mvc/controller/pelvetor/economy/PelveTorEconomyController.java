/*
 * Hosts the economy tabs view and, for each selected tab, starts the matching asynchronous load. A
 * TabServiceCallback tagged with that tab index delivers the result. Index 0 loads current
 * holdings, index 1 loads the whole-empire data, and any other index starts nothing.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor.economy;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyWholeEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorEconomyTabsView;

public final class PelveTorEconomyController
	extends TabHostController<PelveTorEconomyTabsView> {
	public PelveTorEconomyController() {
		super(PelveTorEconomyTabsView.class);
	}

	@Override
	public final void selectTab(int tabIndex) {
		switch (tabIndex) {
		case 0:
		{
			final PelveTorEconomyCurrentHoldingAsyncService service =
					AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
							new TabServiceCallback(0));
			service.load();
			break;
		}
		case 1:
		{
			final PelveTorEconomyWholeEmpireAsyncService service =
					AsyncServiceFactory.createAsyncService(PelveTorEconomyWholeEmpireAsyncService.class,
							new TabServiceCallback(1));
			service.load();
			break;
		}
		}
	}
}
