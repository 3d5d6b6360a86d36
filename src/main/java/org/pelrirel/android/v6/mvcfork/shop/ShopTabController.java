/*
 * Loads the content of a shop tab when the tab is selected. The controller is bound to
 * BlackMarketTabHost. selectTab maps tags 0 to 5 to one service call each, with a callback that
 * carries the tab index so the result reaches the matching tab. Tags outside that range load
 * nothing.
 */
package org.pelrirel.android.v6.mvcfork.shop;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class ShopTabController extends TabHostController<BlackMarketTabHost> {
	public ShopTabController() {
		super(BlackMarketTabHost.class);
	}

	@Override
	public final void selectTab(int tag) {
		ImperialItemsAsyncService asyncService;
		switch (tag) {
		case 0:
			asyncService = createShopService(0);
			asyncService.loadHotOffers();
			break;
		case 1:
			asyncService = createShopService(1);
			// Tabs 1 and 2 share loadRegular and differ only in the category string sent.
			asyncService.loadRegular("battle");
			break;
		case 2:
			asyncService = createShopService(2);
			asyncService.loadRegular("great_people");
			break;
		case 3:
			asyncService = createShopService(3);
			asyncService.loadResourcePacks();
			break;
		case 4:
			asyncService = createShopService(4);
			asyncService.loadUnitsPacks();
			break;
		case 5:
			asyncService = createShopService(5);
			asyncService.loadHealerPacks();
			break;
		// An unknown tag leaves asyncService unassigned, and no request is made.
		default:
			break;
		}
	}

	/**
	 * A new service and callback are created on every selection, so each request reports to the
	 * tab it was made for.
	 */
	private ImperialItemsAsyncService createShopService(int tabIndex) {
		return AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class, new TabServiceCallback(tabIndex));
	}
}
