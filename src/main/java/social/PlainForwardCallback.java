/*
 * Opens AvatarChooseFragment with the service result and no Bundle, but only when both the
 * callback and the result are non-null.
 */
package social;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import ui.avatars.AvatarChooseFragment;

public final class PlainForwardCallback extends AbstractAsyncServiceCallback {

	public PlainForwardCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null && result != null) {
			callback.openView(new NavigationRequest<>(AvatarChooseFragment.class, result, null));
		}
	}
}
