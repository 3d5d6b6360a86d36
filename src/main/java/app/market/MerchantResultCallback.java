/*
 * Opens MerchantTabsFragment with the service result as its model and no bundle.
 */
package app.market;

import java.io.Serializable;

import market2.MerchantTabsFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MerchantResultCallback extends AbstractAsyncServiceCallback {

	public MerchantResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// Results that arrive with no presenter callback are dropped.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(MerchantTabsFragment.class, model, null);
			callback.openView(req);
		}
	}
}
