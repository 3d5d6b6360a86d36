/*
 * Sends a service result to MeldeNorMarketFragment as its model, with no bundle attached.
 */
package app.evderix;

import jaldevo.MeldeNorMarketFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class EvderixResultCallback extends AbstractAsyncServiceCallback {

	public EvderixResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// A null model stops here, so the presenter callback is only asked to open a view for real
		// data.
		if (model != null) {
			NavigationRequest req = new NavigationRequest(
					MeldeNorMarketFragment.class, model, null);
			callback.openView(req);
		}
	}
}
