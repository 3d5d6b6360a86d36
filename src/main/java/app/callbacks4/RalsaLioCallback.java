package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.depot.RalsaLioView;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RalsaLioCallback extends AbstractAsyncServiceCallback {

	public RalsaLioCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	/**
	 * Shows RalsaLioView with no arguments. A null result is passed through as a null
	 * entity. Any other non-null type throws ClassCastException.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			NavigationRequest<RalsaLioEntity> request = new NavigationRequest<RalsaLioEntity>(
					RalsaLioView.class, (RalsaLioEntity) result,
					null);
			callback.onResult(request);
		}
	}
}
