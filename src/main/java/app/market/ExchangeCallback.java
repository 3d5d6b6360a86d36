/*
 * Shows an exchange result by casting the model to ExchangeEntity and asking the presenter
 * callback to open ExchangeView with it and no bundle.
 */
package app.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.market.ExchangeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.ExchangeView;

public final class ExchangeCallback extends AbstractAsyncServiceCallback {
	public ExchangeCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// Without a presenter callback the result is dropped. A null model still passes the cast
		// and is forwarded.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(ExchangeView.class, (ExchangeEntity) model, null);
			callback.openView(req);
		}
	}
}
