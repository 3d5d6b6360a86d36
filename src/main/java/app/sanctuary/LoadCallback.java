package app.sanctuary;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Shows the sanctuary that a sanctuary load returns in the sanctuary page, reusing the open one.
 */
public final class LoadCallback extends AbstractAsyncServiceCallback {
	public LoadCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		NavigationRequest request = new NavigationRequest(SanctuaryPageFragment.class, model, null);
		request.singleTop = true;
		callback.openView(request);
	}
}
