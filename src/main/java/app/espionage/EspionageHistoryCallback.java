/*
 * Opens EspionageTabsFragment with the service reply, marking the navigation as the history log
 * through a boolean flag in its arguments.
 */
package app.espionage;

import android.os.Bundle;

import app.util.BundleFactory;
import app.spy.EspionageTabsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageHistoryCallback extends AbstractAsyncServiceCallback {

	
	public EspionageHistoryCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			@SuppressWarnings("rawtypes")
			Class type = EspionageTabsFragment.class;
			// A new bundle is built on every reply, holding in_espionage_history_log set to true;
			// nothing else is added.
			Bundle bundle = BundleFactory.createBooleanBundle("in_espionage_history_log", true);
			NavigationRequest request = new NavigationRequest(type, result, bundle);
			callback.openView(request);
		}
	}
}
