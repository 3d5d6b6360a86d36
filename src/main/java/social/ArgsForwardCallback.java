/*
 * Opens ProfileTabsFragment with the service result and the Bundle given at construction.
 */
package social;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ArgsForwardCallback extends AbstractAsyncServiceCallback {

	public final Bundle args;

	public ArgsForwardCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		// A null result or callback ends the call without opening anything; args goes through
		// unchecked.
		if (callback != null && result != null) {
			callback.openView(new NavigationRequest<>(ProfileTabsFragment.class, result, args));
		}
	}
}
