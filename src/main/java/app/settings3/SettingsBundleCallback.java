/*
 * Wraps any Serializable service result, uncast, in a request for TermsOfUseView with the Bundle
 * stored at construction, and hands it to the listener held by the base class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseView;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SettingsBundleCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public SettingsBundleCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Nothing happens without a listener; because result is not cast, any Serializable type or
		// null passes through.
		if (callback != null) {
			@SuppressWarnings("unchecked")
			NavigationRequest<Serializable> request = new NavigationRequest(TermsOfUseView.class, result, args);
			callback.onResult(request);
		}
	}
}
