/*
 * Receives the result of an asynchronous load, casts it to WeldaTecEntity and asks the stored
 * presenter callback to open WeldaTecSimpleView with it, wrapped in a raw NavigationRequest.
 */
package app.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens WeldaTecSimpleView with the loaded members entity.
 */
public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
	public WeldaTecCallback(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A null callback skips both the cast and the navigation, so the result is ignored.
		if(callback != null) {
			// The request is built without type arguments, unlike the typed requests in the other
			// callbacks; a non-WeldaTecEntity result fails at the cast.
			NavigationRequest request = new NavigationRequest(WeldaTecSimpleView.class, (WeldaTecEntity) result, null);
			callback.openView(request);
		}
	}
}
