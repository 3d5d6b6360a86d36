/*
 * Opens MarketBuyTabsFragment with the service result as the model and the Bundle given at
 * construction as the extras. Nothing opens if no presenter callback is attached.
 */
package app.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.MarketBuyTabsFragment;

public final class MarketBundleCallback extends AbstractAsyncServiceCallback {

	/**
	 * Passed unchanged to each request this callback builds. A null bundle is forwarded as null.
	 */
	public final Bundle bundle;

	public MarketBundleCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(
					MarketBuyTabsFragment.class, model, bundle);
			callback.openView(req);
		}
	}
}
