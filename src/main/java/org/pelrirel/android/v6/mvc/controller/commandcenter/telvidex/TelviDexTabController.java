/*
 * Loads the data for whichever TelviDex tab is selected. The constructor binds the host to
 * TelviDexTabsView. selectTab maps index 0 to the current service, 1 to holdings and 2 to armies,
 * each with a TabServiceCallback carrying the same index.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexTabsView;

public final class TelviDexTabController extends
		TabHostController<TelviDexTabsView> {

	public TelviDexTabController() {
		super(TelviDexTabsView.class);
	}

	@Override
	public final void selectTab(int tabIndex) {
		// Any index other than 0, 1 or 2 matches no case, so nothing is loaded and no callback is
		// created.
		switch (tabIndex) {
		case 0:
			AsyncServiceFactory
					.createAsyncService(TelviDexCurrentAsyncService.class,
							new TabServiceCallback(0))
					.loadCurrent();
			break;
		case 1:
			AsyncServiceFactory
					.createAsyncService(TelviDexHoldingsAsyncService.class,
							new TabServiceCallback(1))
					.loadHoldings();
			break;
		case 2:
			AsyncServiceFactory
					.createAsyncService(TelviDexArmiesAsyncService.class,
							new TabServiceCallback(2))
					.loadArmies();
			break;
		}
	}
}
