/*
 * Opens PremiumBuyDiamondsView with the diamond purchase entity and the bundle supplied at
 * construction.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.premium2.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PremiumBuyDiamondsCallback
		extends AbstractAsyncServiceCallback {

	public final Bundle bundle;

	public PremiumBuyDiamondsCallback(Bundle bundle,
			AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Unlike many callbacks here there is no null check on callback, so a listener must be set
		// or this throws NullPointerException; a non-null result of another type throws
		// ClassCastException.
		NavigationRequest<PremiumBuyDiamondsEntity> request = new NavigationRequest<PremiumBuyDiamondsEntity>(
				PremiumBuyDiamondsView.class,
				(PremiumBuyDiamondsEntity) result, bundle);
		callback.onResult(request);
	}
}
