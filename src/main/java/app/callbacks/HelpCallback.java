/*
 * Wraps the help service's result in a navigation request for HelpHomeView with no bundle, and
 * passes it to the listener from construction.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.help.view.HelpHomeView;

import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpCallback extends AbstractAsyncServiceCallback {
	public HelpCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			NavigationRequest<Serializable> request =
					new NavigationRequest(
							HelpHomeView.class, (HelpHomeEntity) serializable, null);
			callback.onResult(request);
		}
	}
}
