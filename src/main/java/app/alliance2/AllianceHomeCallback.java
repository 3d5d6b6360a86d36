/*
 * Turns the result of an asynchronous alliance-home load into a navigation request for
 * AllianceHomeView and passes it to the presenter callback the constructor stored.
 */
package app.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

public final class AllianceHomeCallback extends AbstractAsyncServiceCallback {

	public AllianceHomeCallback(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// When the callback field is null the result is dropped and no view opens.
		if(callback != null) {
			// The cast expects an AllianceHomeEntity; any other result type throws
			// ClassCastException here.
			final NavigationRequest request = new NavigationRequest(AllianceHomeView.class, (AllianceHomeEntity) result, null);
			callback.openView(request);
		}
	}
}
