/*
 * Opens MarketBuyTabsFragment with the loaded result as its model and no bundle.
 */
package app.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.MarketBuyTabsFragment;

public final class MarketListCallback extends AbstractAsyncServiceCallback {

	public MarketListCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// Results that arrive while no presenter callback is attached are dropped and no view
		// opens.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(
					MarketBuyTabsFragment.class, model, null);
			callback.openView(req);
		}
	}
}
