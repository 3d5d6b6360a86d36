/*
 * Acts as the completion step of an asynchronous service, pairing its result with a Bundle fixed
 * at construction and handing both to the listener held by the base class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.CouncilOfPrincipalsView;

import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Like CouncilOfPrincipalsCallback, but passes the Bundle given at construction on to
 * CouncilOfPrincipalsView.
 */
public final class CouncilOfPrincipalsBundleCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public CouncilOfPrincipalsBundleCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		// The Bundle is stored by reference and sent with every result this instance receives.
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Skipped without a listener. The cast throws ClassCastException unless result is a
		// CouncilOfPrincipalsEntity or null.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<CouncilOfPrincipalsEntity> request = new NavigationRequest<>(CouncilOfPrincipalsView.class,
					(CouncilOfPrincipalsEntity) result, args);
			callback.onResult(request);
		}
	}
}
