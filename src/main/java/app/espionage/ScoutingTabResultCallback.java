/*
 * Opens EspionageTabsFragment with the service reply and no argument bundle, through the presenter
 * callback.
 */
package app.espionage;

import app.spy.EspionageTabsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ScoutingTabResultCallback extends AbstractAsyncServiceCallback {

	public ScoutingTabResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// There is no null test here, so a presenter callback must be attached before the reply
		// arrives.
		@SuppressWarnings("rawtypes")
		NavigationRequest request = new NavigationRequest(EspionageTabsFragment.class, result, null);
		callback.openView(request);
	}
}
