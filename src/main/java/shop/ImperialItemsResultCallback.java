/*
 * Opens ShopFragment with the raw service result and no Bundle through the presenter callback, the
 * same as ImperialItemsCallback.
 */
package shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.shop.ShopFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ImperialItemsResultCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Nothing opens when the presenter callback is null.
		if (callback != null) {
			// The result is passed without a cast or type check.
			NavigationRequest request = new NavigationRequest(
					ShopFragment.class, result, null);
			callback.openView(request);
		}
	}

	public ImperialItemsResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}
