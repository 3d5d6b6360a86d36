/*
 * Acts as the completion step of an asynchronous service, converting its result into a navigation
 * request handed to the listener kept by the base class.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.CouncilOfPrincipalsView;

import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Behaves exactly like CouncilOfPrincipalsCallback: opens CouncilOfPrincipalsView without
 * arguments.
 */
public final class CouncilOfPrincipalsAltCallback extends AbstractAsyncServiceCallback {
	public CouncilOfPrincipalsAltCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// When no listener was given nothing happens. The cast lets a CouncilOfPrincipalsEntity or
		// null through and throws ClassCastException for any other result type.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<CouncilOfPrincipalsEntity> request = new NavigationRequest<>(CouncilOfPrincipalsView.class,
					(CouncilOfPrincipalsEntity) result, null);
			callback.onResult(request);
		}
	}
}
