/*
 * Handles tab switches on the MeldeNorMarketFragment screen. Tab 0 calls loadPurchase and tab 1
 * calls loadUpgrade, each on a new EvderixAsyncService whose ViewServiceCallback is built with the
 * same tab index.
 */
package app.evderix;

import jaldevo.MeldeNorMarketFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;

import app.mvc.model.ViewPresenter;

public final class EvderixActionHandler extends ViewPresenter<MeldeNorMarketFragment> {

	public EvderixActionHandler() {
		super(MeldeNorMarketFragment.class);
	}

	@Override
	public void updateTab(int tab) {
		EvderixAsyncService service;
		// Any tab value other than 0 or 1 matches no case, so no service is created and nothing
		// loads.
		switch (tab) {
			case 0:
				service = AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
						new ViewServiceCallback(0));
				service.loadPurchase();
				break;
			case 1:
				service = AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
						new ViewServiceCallback(1));
				service.loadUpgrade();
				break;
		}
	}
}
