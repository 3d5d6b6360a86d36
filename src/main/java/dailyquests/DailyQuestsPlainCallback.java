/*
 * Opens DailyQuestsFragment with the service result and a null Bundle, via a typed
 * NavigationRequest.
 */
package dailyquests;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsPlainCallback extends AbstractAsyncServiceCallback {

	public DailyQuestsPlainCallback(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A null result is not filtered out; only a missing callback stops the navigation.
		if (callback != null) {
			callback.openView(new NavigationRequest<>(DailyQuestsFragment.class, result, null));
		}
	}
}
