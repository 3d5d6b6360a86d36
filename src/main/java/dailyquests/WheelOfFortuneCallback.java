/*
 * Turns an async service result into a request that opens the wheel-of-fortune fragment, passing
 * the result as its entity.
 */
package dailyquests;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.wheel.WheelOfFortuneFragment;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WheelOfFortuneCallback extends AbstractAsyncServiceCallback {

	public WheelOfFortuneCallback(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		NavigationRequest
				request = new NavigationRequest(WheelOfFortuneFragment.class, (WheelOfFortuneEntity) result, null);
		if (callback != null) {
			callback.openView(request);
		}
	}
}
