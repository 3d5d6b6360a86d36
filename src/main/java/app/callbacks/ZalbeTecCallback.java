package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.zalbetec.ZalbeTecScreen;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZalbeTecCallback extends AbstractAsyncServiceCallback {
	public ZalbeTecCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			NavigationRequest<Serializable> request =
					new NavigationRequest<Serializable>(
							ZalbeTecScreen.class, (ZalbeTecEntity) serializable, null);
			callback.onResult(request);
		}
	}
}
