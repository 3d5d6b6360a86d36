/*
 * Opens WeldaTecSimpleView with the service result as its data and no Bundle. This happens only
 * while the presenter callback is non-null; otherwise the result is ignored.
 */
package app.callback3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {

	public WeldaTecCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The service must return an WeldaTecEntity. Any other non-null type throws
			// ClassCastException here.
			WeldaTecEntity entity = (WeldaTecEntity) result;
			NavigationRequest request = new NavigationRequest(WeldaTecSimpleView.class, entity, null);
			callback.openView(request);
		}
	}
}
