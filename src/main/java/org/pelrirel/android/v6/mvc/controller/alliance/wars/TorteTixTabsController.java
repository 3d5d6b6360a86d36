/*
 * Loads data for the WarsTabsView tab host, where both tabs call load on a new
 * TorteTixAsyncService.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;

public final class TorteTixTabsController extends TabHostController<WarsTabsView> {

	public TorteTixTabsController() {
		// Binds the host to WarsTabsView as its view class.
		super(WarsTabsView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Tabs 0 and 1 make the same load call; only the index given to TabServiceCallback
		// differs, and other indices start no request.
		switch (index) {
			case 0:
				TorteTixAsyncService torteTixAsyncService0 = AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class, new TabServiceCallback(0));
				torteTixAsyncService0.load();
				break;
			case 1:
				TorteTixAsyncService torteTixAsyncService1 = AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class, new TabServiceCallback(1));
				torteTixAsyncService1.load();
				break;
			default:
				break;
		}
	}
}
