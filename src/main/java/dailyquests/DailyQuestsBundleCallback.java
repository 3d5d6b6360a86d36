/*
 * Opens DailyQuestsFragment through the presenter callback with the service result and the Bundle
 * stored at construction, using a typed NavigationRequest.
 */
package dailyquests;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsBundleCallback extends AbstractAsyncServiceCallback {

	public final Bundle args;

	public DailyQuestsBundleCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Nothing opens when the callback or the result is null; args is not checked and goes
		// through as given.
		if (callback != null && result != null) {
			callback.openView(new NavigationRequest<>(DailyQuestsFragment.class, result, args));
		}
	}
}
