/*
 * Opens the temple tabs view with the service result and no arguments bundle; ChooseGiftCallback
 * uses it to reload the chest. Does nothing without a presenter callback.
 */
package temple;

import app.temple.TempleTabsView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class ChestOnlyCallback extends
		AbstractAsyncServiceCallback {

	public ChestOnlyCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(
					TempleTabsView.class, result, null);
			callback.openView(request);
		}
	}
}
