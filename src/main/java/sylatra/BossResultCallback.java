package sylatra;

import java.io.Serializable;

import alliance.boss.tabs.SylaTraFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BossResultCallback extends AbstractAsyncServiceCallback {


	/**
	 * Opens SylaTraFragment with the result as its entity and no argument bundle. Does
	 * nothing when no presenter callback is attached.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(SylaTraFragment.class, result, null);
			callback.openView(navigationRequest);
		}
	}

	public BossResultCallback(PresenterCallback callback) {
		super(callback);
	}
}
