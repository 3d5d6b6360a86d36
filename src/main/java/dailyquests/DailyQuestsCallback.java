/*
 * Opens DailyQuestsFragment with the service result and no Bundle once the service answers.
 */
package dailyquests;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsCallback extends AbstractAsyncServiceCallback {

	public DailyQuestsCallback(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Only the callback is checked, so a null result still opens the fragment, unlike the
		// Bundle-carrying variants.
		if (callback != null) {
			NavigationRequest
					request = new NavigationRequest(DailyQuestsFragment.class, result, null);
			callback.openView(request);
		}
	}
}
