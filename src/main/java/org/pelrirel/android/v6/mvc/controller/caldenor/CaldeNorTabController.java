/*
 * Loads the data behind one tab of the gold-transfer tab host. Index 0 fetches transport data and
 * index 1 fetches gold-transfer data. Each callback is tagged with the same index so its result
 * lands on the matching tab. Any other index matches no case, so nothing loads.
 */
package org.pelrirel.android.v6.mvc.controller.caldenor;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;

public final class CaldeNorTabController extends
		TabHostController<GoldTransferTabs> {

	public CaldeNorTabController() {
		super(GoldTransferTabs.class);
	}
	
	@Override
	public final void selectTab(int selectedTab) {
		switch (selectedTab) {
        case 0:
            CaldeNorTransportAsyncService transportService = AsyncServiceFactory.createAsyncService(
                    CaldeNorTransportAsyncService.class,
                    new TabServiceCallback(0));
            transportService.loadTransport();
			break;
		case 1:
            CaldeNorGoldTransferAsyncService goldTransferService = AsyncServiceFactory.createAsyncService(
                    CaldeNorGoldTransferAsyncService.class, new TabServiceCallback(1));
            goldTransferService.loadGoldTransfer();
			break;
		}
	}

}
