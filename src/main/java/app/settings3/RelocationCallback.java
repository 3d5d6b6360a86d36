/*
 * Acts as the completion step of an asynchronous service: the base class keeps the listener, and
 * each result becomes navigation to the location-creation view.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.relocation.CreateLocationView;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns a service result into a request to open CreateLocationView, with no arguments.
 */
public final class RelocationCallback extends AbstractAsyncServiceCallback {
	public RelocationCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// With no listener the result is dropped. The cast accepts a RelocationEntity or null and
		// throws ClassCastException for any other type.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<RelocationEntity> request = new NavigationRequest<>(CreateLocationView.class,
					(RelocationEntity) result, null);
			callback.onResult(request);
		}
	}
}
