/*
 * Navigates to ZalbeTecFragment3 with the ZalbeTecEntity that ScreenController.loadZalbeTec loaded
 * for a realm, without a bundle.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.login.ZalbeTecFragment3;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZalbeTecCallback extends AbstractAsyncServiceCallback {
	public ZalbeTecCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// With no listener nothing opens. The cast throws if the service returns another type.
		if (callback != null) {
			NavigationRequest<ZalbeTecEntity> request =
					new NavigationRequest<ZalbeTecEntity>(
							ZalbeTecFragment3.class, (ZalbeTecEntity) serializable, null);
			callback.onResult(request);
		}
	}
}
