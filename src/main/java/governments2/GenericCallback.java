/*
 * Opens GovernmentsFragment2 with whatever the service returned, using a raw NavigationRequest, so
 * no cast or type check is applied to the result.
 */
package governments2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.government.GovernmentsFragment2;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class GenericCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Skipped entirely when no presenter callback is set.
		if (callback != null) {
			// The raw type lets any Serializable result through, and the Bundle is null.
			NavigationRequest request
					= new NavigationRequest(
							GovernmentsFragment2.class,
							result, null);
			callback.openView(request);
		}
	}

	public GenericCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}
