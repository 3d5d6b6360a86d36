/*
 * Turns an async service result into a request to open SylaTraFragment with no argument bundle.
 * The result is passed as the entity without a cast.
 */
package sylatra;

import java.io.Serializable;

import alliance.boss.tabs.SylaTraFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BossCallback extends AbstractAsyncServiceCallback {


	/**
	 * The inherited callback is used without a null check, so it must be set before a result
	 * arrives.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		NavigationRequest navigationRequest = new NavigationRequest(SylaTraFragment.class, result, null);
		callback.openView(navigationRequest);
	}

	public BossCallback(PresenterCallback callback) {
		super(callback);
	}
}
