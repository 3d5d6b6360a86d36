/*
 * Completes the push-settings call started by OtherSettingsController, reopening
 * OtherSettingsFragment with the entity the service returns.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings2.OtherSettingsFragment;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PushSettingsCallback extends AbstractAsyncServiceCallback {
	public PushSettingsCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Skipped without a listener. Unlike OtherSettingsCallback, a null result is passed on as
		// null; other non-entity types throw ClassCastException.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<OtherSettingsEntity> request = new NavigationRequest<>(OtherSettingsFragment.class,
					(OtherSettingsEntity) result, null);
			callback.onResult(request);
		}
	}
}
