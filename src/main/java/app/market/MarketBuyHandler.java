/*
 * Reacts to tab changes on MarketBuyTabsFragment. For each tab it asks a new MarketAsyncSevice to
 * buy an id one above the tab index, with a ViewServiceCallback built for that tab.
 */
package app.market;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;

import app.mvc.model.ViewPresenter;
import market2.MarketBuyTabsFragment;

public final class MarketBuyHandler extends ViewPresenter<MarketBuyTabsFragment> {
	public MarketBuyHandler() {
		super(MarketBuyTabsFragment.class);
	}

	@Override
	public void updateTab(int tab) {
		switch (tab) {
			case 0:
				// For example, tab 1 calls loadBuyTab(2, 1), so buy(2) runs with a callback for
				// tab 1. Tabs outside 0 to 2 do nothing.
				loadBuyTab(1, 0);
				break;
			case 1:
				loadBuyTab(2, 1);
				break;
			case 2:
				loadBuyTab(3, 2);
				break;
		}
	}

	private void loadBuyTab(int id, int tab) {
		MarketAsyncSevice service = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class, new ViewServiceCallback(tab));
		service.buy(id);
	}
}
