/*
 * Wraps a confirm-email service result in a NavigationRequest for ConfirmEmailView, carrying the
 * entity and no bundle.
 */
package app.quests;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.ConfirmEmailView;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {
	public ConfirmEmailCallback(ScreenNavigator.AsyncCallListener navigationListener) {
		super(navigationListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback attached the result is dropped. A result of any other type makes the
		// cast throw.
		if (callback != null) {
            callback.onResult(new NavigationRequest(
					ConfirmEmailView.class, (ConfirmEmailEntity) result, null));
		}
	}
}
