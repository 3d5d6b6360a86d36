/*
 * Sends any service result to MapSearchFragment with no arguments bundle.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public final class MapSearchCallback extends AbstractAsyncServiceCallback {

	public MapSearchCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The raw request type means the result is not cast, so a result of any Serializable
			// type is passed on here without ClassCastException.
			NavigationRequest request = new NavigationRequest(
					MapSearchFragment.class, result, null);
			callback.onResult(request);
		}
	}
}
