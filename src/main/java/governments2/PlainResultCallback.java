/*
 * Sends any service result to GovernmentsFragment2 through the presenter callback as a raw
 * NavigationRequest with no Bundle. It behaves like GenericCallback.
 */
package governments2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.government.GovernmentsFragment2;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class PlainResultCallback extends AbstractAsyncServiceCallback {
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback there is no navigation.
		if (callback != null) {
			// There is no cast, so a result of any type reaches the fragment.
			NavigationRequest request = new NavigationRequest(
					GovernmentsFragment2.class, result, null);
			callback.openView(request);
		}
	}

	public PlainResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}
}
