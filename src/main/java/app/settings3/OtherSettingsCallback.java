/*
 * Acts as the completion step of an asynchronous service, always producing a request for
 * OtherSettingsFragment once a listener exists.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings2.OtherSettingsFragment;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OtherSettingsCallback extends AbstractAsyncServiceCallback {
	public OtherSettingsCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<OtherSettingsEntity> request;
			// A null result is replaced by new OtherSettingsEntity(), so the fragment never
			// receives null; a non-null result of another type throws ClassCastException at the
			// cast.
			if (result != null) {
				request = new NavigationRequest<>(OtherSettingsFragment.class,
						(OtherSettingsEntity) result, null);
			} else {
				request = new NavigationRequest<>(OtherSettingsFragment.class,
						new OtherSettingsEntity(), null);
			}
			callback.onResult(request);
		}
	}
}
