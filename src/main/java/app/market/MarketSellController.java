/*
 * Drives the market sell screen. Creation calls loadPreviousSell with "prev" and restore calls
 * loadNextSell, both on a service from marketService, whose MarketSellListCallback opens
 * MarketSellTabFragment. loadHotOffers2 instead uses ImperialItemsAsyncService with a view
 * callback built for ShopFragment.
 */
package app.market;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.mvc.model.BasePresenter;
import app.shop.ShopFragment;

public final class MarketSellController extends BasePresenter {

	@Override
	public void onCreate2(Bundle bundle) {
		MarketAsyncSevice service = marketService();
		service.loadPreviousSell("prev");
	}

	@Override
	public void onRestoreState(Bundle savedState) {
		MarketAsyncSevice marketAsyncSevice = marketService();
		marketAsyncSevice.loadNextSell();
	}

	@Override
	public void loadHotOffers2() {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
						callback, ShopFragment.class));
		service.loadHotOffers();
	}

	/**
	 * Each call builds a new service and a new MarketSellListCallback, so creation and restore
	 * requests share no callback object.
	 */
	public MarketAsyncSevice marketService() {
		return AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class, new MarketSellListCallback(
						callback));
	}
}
