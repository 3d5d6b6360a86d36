/*
 * Opens MyOffersFragment with the service result cast to MyOffersEntity and no bundle, the same
 * steps MyOffersEntityCallback takes.
 */
package app.market;

import java.io.Serializable;

import market2.MyOffersFragment;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MyOffersResultCallback extends AbstractAsyncServiceCallback {

	public MyOffersResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// With no presenter callback nothing opens. A non-MyOffersEntity model fails the cast.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(MyOffersFragment.class, (MyOffersEntity) model, null);
			callback.openView(req);
		}
	}
}
