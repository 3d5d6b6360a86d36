/*
 * Wraps any Serializable service result, uncast, in a navigation request for SolbeliaTabView
 * together with the Bundle stored at construction, and hands it to the listener kept by the base
 * class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BundleGenericCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public BundleGenericCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Nothing happens without a listener; since result is never cast, any Serializable type or
		// null passes through.
		if (callback != null) {
			@SuppressWarnings("unchecked")
			NavigationRequest<Serializable> request = new NavigationRequest(SolbeliaTabView.class, result, args);
			callback.onResult(request);
		}
	}
}
