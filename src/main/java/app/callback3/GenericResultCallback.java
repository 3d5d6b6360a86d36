/*
 * Opens AlliancePollsTabFragment with the service result as its data and no Bundle. Nothing
 * happens if the presenter callback is null, and the result is not cast here.
 */
package app.callback3;

import java.io.Serializable;

import alliance.polls.ui.AlliancePollsTabFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GenericResultCallback extends AbstractAsyncServiceCallback {

	public GenericResultCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			NavigationRequest request = new NavigationRequest(AlliancePollsTabFragment.class, result, null);
			callback.openView(request);
		}
	}
}
