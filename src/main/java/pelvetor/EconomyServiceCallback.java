/*
 * Service callback that turns any economy result into a navigation request for the PelveTorModel
 * view.
 */
package pelvetor;

import app.throne2.PelveTorModel;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EconomyServiceCallback extends AbstractAsyncServiceCallback {

	public EconomyServiceCallback(Presenter.PresenterCallback presenterCallback) {
		super(presenterCallback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		Presenter.PresenterCallback callback = this.callback;
		// With no presenter callback attached, the result is dropped.
		if (callback != null) {
			// The third argument is null and the result is passed through unchanged as the
			// request's data.
			NavigationRequest<E> request = new NavigationRequest<>(
					PelveTorModel.class,
					result, null);
			callback.openView(request);
		}
	}
}
