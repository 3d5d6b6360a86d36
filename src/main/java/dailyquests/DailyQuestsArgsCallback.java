/*
 * Turns a finished service call into a request to open DailyQuestsFragment, carrying the result
 * and the Bundle given at construction to the presenter callback.
 */
package dailyquests;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsArgsCallback extends AbstractAsyncServiceCallback {

	public final Bundle args;

	public DailyQuestsArgsCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Both checks must pass: a null result is dropped and no view opens.
		if (callback != null && result != null) {
			NavigationRequest
					request = new NavigationRequest(DailyQuestsFragment.class, result, args);
			callback.openView(request);
		}
	}
}
