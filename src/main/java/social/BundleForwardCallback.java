/*
 * Sends the service result with the stored Bundle to ProfileTabsFragment through the presenter
 * callback, skipping navigation when either the callback or the result is null.
 */
package social;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BundleForwardCallback extends AbstractAsyncServiceCallback {

	public final Bundle args;

	public BundleForwardCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null && result != null) {
			callback.openView(new NavigationRequest<>(ProfileTabsFragment.class, result, args));
		}
	}
}
