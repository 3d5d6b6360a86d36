/*
 * Opens MarketSellTabFragment with the service result as the model, attaching the Bundle given at
 * construction.
 */
package app.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.MarketSellTabFragment;

public final class MarketBuyCallback extends AbstractAsyncServiceCallback {

	/**
	 * Reused as-is for every result. Changes made to this Bundle after construction show up in
	 * later requests.
	 */
	public final Bundle bundle;

	public MarketBuyCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// With no presenter callback the result is discarded.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(
					MarketSellTabFragment.class, model,
					bundle);
			callback.openView(req);
		}
	}
}
