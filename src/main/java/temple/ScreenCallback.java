/*
 * Reply handler that opens the temple tabs view on whatever the service returns, with no arguments
 * bundle, provided a presenter callback is set.
 */
package temple;

import app.temple.TempleTabsView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class ScreenCallback extends
		AbstractAsyncServiceCallback {

	public ScreenCallback(PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			callback.openView(new NavigationRequest<>(
					TempleTabsView.class, result, null));
		}
	}
}
