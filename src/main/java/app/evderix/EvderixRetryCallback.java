/*
 * Routes a service result to MeldeNorMarketFragment as the model of a navigation request that has
 * no bundle.
 */
package app.evderix;

import jaldevo.MeldeNorMarketFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class EvderixRetryCallback extends AbstractAsyncServiceCallback {
	public EvderixRetryCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// Null results are skipped and no navigation request is built for them.
		if (model != null) {
			NavigationRequest req = new NavigationRequest(
					MeldeNorMarketFragment.class, model, null);
			callback.openView(req);
		}
	}
}
