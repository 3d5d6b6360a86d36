/*
 * Navigates to MessagesHomeView with the service result cast to MessagesHomeViewEntity, passing no
 * Bundle, through the presenter callback.
 */
package messages3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MessagesHomeCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result is dropped when no presenter callback was given.
		if (callback != null) {
			// The cast checks the type before the raw request is built, so a wrong type throws
			// ClassCastException here.
			NavigationRequest request = new NavigationRequest(
					MessagesHomeView.class, (MessagesHomeViewEntity) result,
					null);
			callback.openView(request);
		}
	}

	public MessagesHomeCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}
