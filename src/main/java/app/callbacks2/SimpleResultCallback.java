/*
 * Passes any service result, null included, straight to the gold transfer tabs view with no
 * arguments, provided the presenter callback is not null.
 */
package app.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimpleResultCallback extends AbstractAsyncServiceCallback {

	public SimpleResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(GoldTransferTabs.class, result, null);
			callback.openView(request);
		}
	}
}
