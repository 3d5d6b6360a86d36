/*
 * Opens ShopFragment with the raw service result and no Bundle through the presenter callback
 * given at construction.
 */
package shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.shop.ShopFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ShopItemsCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no presenter callback the result is ignored.
		if (callback != null) {
			// There is no cast, so any Serializable result is accepted.
			NavigationRequest request = new NavigationRequest(
					ShopFragment.class, result, null);
			callback.openView(request);
		}
	}

	public ShopItemsCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}
