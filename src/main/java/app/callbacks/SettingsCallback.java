/*
 * Opens SettingsScreen with the SettingsEntity loaded by ScreenController.loadSettings and no
 * bundle.
 */
package app.callbacks;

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
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			NavigationRequest<Serializable> request =
					new NavigationRequest(
							SettingsScreen.class, (SettingsEntity) serializable, null);
			callback.onResult(request);
		}
	}
}
