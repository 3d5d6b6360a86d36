/*
 * Opens EconomyView with the service entity unchanged and no arguments bundle, skipping navigation
 * when the presenter callback is null. No cast is made, so any Serializable result is passed on.
 */
package economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class EconomyCallback extends AbstractAsyncServiceCallback {
	public EconomyCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			callback.openView(new NavigationRequest<>(EconomyView.class, entity, null));
		}
	}
}
