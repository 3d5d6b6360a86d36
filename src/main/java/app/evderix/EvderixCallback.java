/*
 * Opens MeldeNorMarketFragment with the service result as its model and no extra bundle.
 */
package app.evderix;

import jaldevo.MeldeNorMarketFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class EvderixCallback extends AbstractAsyncServiceCallback {
	public EvderixCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// A null result is ignored, so no view opens when the service returns nothing.
		if (model != null) {
			NavigationRequest req = new NavigationRequest(
					MeldeNorMarketFragment.class, model, null);
			callback.openView(req);
		}
	}
}
