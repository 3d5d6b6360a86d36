/*
 * Opens MarketSellTabFragment with the service result as its model and no bundle.
 */
package app.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.MarketSellTabFragment;

public final class MarketSellListCallback extends AbstractAsyncServiceCallback {

	public MarketSellListCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// With no presenter callback the result is ignored and nothing opens.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(
					MarketSellTabFragment.class, model, null);
			callback.openView(req);
		}
	}
}
