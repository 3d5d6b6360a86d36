/*
 * Loads the sell page shown in MarketSellView for the chosen tab, each tab through its own
 * TabServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketSellView;

public final class MarketSellTabController extends TabHostController<MarketSellView> {

	public MarketSellTabController() {
		super(MarketSellView.class);
	}
	
	@Override
	public final void selectTab(int previousTab) {
			// Tabs 0, 1 and 2 request sell(1), sell(2) and sell(3), the tab index plus one, and
			// the same index goes to TabServiceCallback. Any other value sends nothing.
			switch (previousTab) {
				case 0:
					getTabService(0).sell(1);
					break;
				case 1:
					getTabService(1).sell(2);
					break;
				case 2:
					getTabService(2).sell(3);
					break;
			}
	}
	
	private MarketAsyncSevice getTabService(int tab) {
		return AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
				new TabServiceCallback(tab));
	}

}
