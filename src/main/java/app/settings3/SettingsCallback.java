/*
 * Acts as the completion step of an asynchronous service, turning its result into a request for
 * SettingsScreen without a Bundle.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings2.SettingsScreen;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SettingsCallback extends AbstractAsyncServiceCallback {
	public SettingsCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Skipped without a listener. The raw NavigationRequest leaves checking to the cast, which
		// throws ClassCastException unless result is a SettingsEntity or null.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<SettingsEntity> request = new NavigationRequest(SettingsScreen.class,
					(SettingsEntity) result, null);
			callback.onResult(request);
		}
	}
}
