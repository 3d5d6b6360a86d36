/*
 * Handles tab changes on MarketSellTabFragment. For each tab it asks a new MarketAsyncSevice to
 * sell an id one above the tab index, with a ViewServiceCallback for that tab.
 */
package app.market;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;

import app.mvc.model.ViewPresenter;
import market2.MarketSellTabFragment;

public final class MarketSellHandler extends ViewPresenter<MarketSellTabFragment> {
	public MarketSellHandler() {
		super(MarketSellTabFragment.class);
	}

	@Override
	public void updateTab(int tab) {
		switch (tab) {
			case 0:
				// For example, tab 0 calls getSellService(1, 0), which runs sell(1). Any tab
				// outside 0 to 2 starts nothing.
				getSellService(1, 0);
				break;
			case 1:
				getSellService(2, 1);
				break;
			case 2:
				getSellService(3, 2);
				break;
		}
	}

	private void getSellService(int id, int tab) {
		MarketAsyncSevice service = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class, new ViewServiceCallback(tab));
		service.sell(id);
	}
}
