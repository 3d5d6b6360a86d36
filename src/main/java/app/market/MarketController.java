/*
 * Loads the market buy list for MarketBuyTabsFragment. Creation calls loadPreviousBuy with "prev",
 * and state restore calls loadNextBuy. Both go through a fresh MarketListCallback.
 */
package app.market;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;

import app.mvc.model.BasePresenter;

public final class MarketController extends BasePresenter {

	@Override
	public void onCreate2(Bundle bundle) {
		// A new service and callback are built on each call, using the presenter callback held at
		// that moment.
		MarketAsyncSevice service = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class, new MarketListCallback(
						callback));
		service.loadPreviousBuy("prev");
	}

	@Override
	public void onRestoreState(Bundle savedState) {
		MarketAsyncSevice marketAsyncSevice = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class, new MarketListCallback(
						callback));
		marketAsyncSevice.loadNextBuy();
	}
}
