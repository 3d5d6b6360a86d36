/*
 * Turns a finished calendar service load into a navigation request for RealmInfoFragment and hands
 * it to the listener given at construction. The loaded result goes in unchanged, with no bundle.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.realm2.RealmInfoFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CalendarCallback extends AbstractAsyncServiceCallback {
	public CalendarCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// With no listener the result is dropped and nothing opens.
		if (callback != null) {
			NavigationRequest<Serializable> request =
					new NavigationRequest<Serializable>(
							RealmInfoFragment.class, serializable, null);
			callback.onResult(request);
		}
	}
}
