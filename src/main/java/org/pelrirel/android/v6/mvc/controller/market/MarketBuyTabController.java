/*
 * Loads the buy page shown in MarketFragment for the chosen tab, each tab through its own
 * TabServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketFragment;

public final class MarketBuyTabController extends TabHostController<MarketFragment> {

	public MarketBuyTabController() {
		super(MarketFragment.class);
	}
	
	@Override
	public final void selectTab(int previousTab) {
			// Tabs 0, 1 and 2 request buy(1), buy(2) and buy(3), the tab index plus one. Any other
			// value sends nothing.
			switch (previousTab) {
				case 0:
					getTabService(0).buy(1);
					break;
				case 1:
					getTabService(1).buy(2);
					break;
				case 2:
					getTabService(2).buy(3);
					break;
			}
	}
	
	private MarketAsyncSevice getTabService(int tab) {
		return AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
				new TabServiceCallback(tab));
	}
}
