package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings2.ConfirmEmailScreen;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns a service result into a request to open ConfirmEmailScreen, with no arguments.
 */
public final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {
	public ConfirmEmailCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The cast needs result to be a ConfirmEmailEntity or null; anything else throws.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<ConfirmEmailEntity> request = new NavigationRequest<>(ConfirmEmailScreen.class,
					(ConfirmEmailEntity) result, null);
			callback.onResult(request);
		}
	}
}
