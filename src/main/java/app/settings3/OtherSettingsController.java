/*
 * Starts a change to push settings through an asynchronous service whose completion leads back to
 * OtherSettingsFragment.
 */
package app.settings3;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.OtherSettingsAsyncService;

import app.controller.BaseScreenController;

public final class OtherSettingsController extends BaseScreenController {
	public void setPushSettings(int category, boolean willActivate) {
		// PushSettingsCallback must be attached when the service is created, before
		// changePushSettings runs; it reuses the inherited navigationListener.
		OtherSettingsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSettingsAsyncService.class,
				new PushSettingsCallback(navigationListener)
		);
		service.changePushSettings(category, willActivate);
	}
}
