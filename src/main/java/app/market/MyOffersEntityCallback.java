/*
 * Opens MyOffersFragment with the result cast to MyOffersEntity and no bundle.
 */
package app.market;

import java.io.Serializable;

import market2.MyOffersFragment;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MyOffersEntityCallback extends AbstractAsyncServiceCallback {
	public MyOffersEntityCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// A missing presenter callback drops the result. A model of another type throws
		// ClassCastException, while null passes the cast.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(
					MyOffersFragment.class, (MyOffersEntity) model, null);
			callback.openView(req);
		}
	}
}
