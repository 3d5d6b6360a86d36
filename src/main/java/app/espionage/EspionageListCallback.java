/*
 * Opens EspionageTabsFragment with the service reply as its content and no argument bundle,
 * provided a presenter callback is attached.
 */
package app.espionage;

import app.spy.EspionageTabsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageListCallback extends AbstractAsyncServiceCallback {
	
	public EspionageListCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}


	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The raw NavigationRequest accepts any Serializable reply without a cast, so no type
			// check happens here.
			@SuppressWarnings("rawtypes")
			NavigationRequest request = new NavigationRequest(EspionageTabsFragment.class, result, null);
			callback.openView(request);
		}
	}
}
