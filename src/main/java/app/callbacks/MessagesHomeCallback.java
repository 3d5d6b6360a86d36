/*
 * Opens MessagesHomeView with the MessagesHomeViewEntity loaded by ScreenController.loadMessages,
 * with no bundle, through the listener from construction.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessagesHomeCallback extends AbstractAsyncServiceCallback {
	public MessagesHomeCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// Without a listener nothing opens. The cast throws ClassCastException if the service
		// returns another type.
		if (callback != null) {
			NavigationRequest<Serializable> request =
					new NavigationRequest(
							MessagesHomeView.class, (MessagesHomeViewEntity) serializable, null);
			callback.onResult(request);
		}
	}
}
