/*
 * Opens ExchangeView with the result cast to ExchangeEntity and no bundle, the same steps
 * ExchangeCallback takes.
 */
package app.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.market.ExchangeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.ExchangeView;

public final class ExchangeEntityCallback extends AbstractAsyncServiceCallback {
	public ExchangeEntityCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// A missing presenter callback drops the result. A model of another type throws
		// ClassCastException on the cast, while null passes through.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(ExchangeView.class, (ExchangeEntity) model, null);
			callback.openView(req);
		}
	}
}
