/*
 * Opens ZendaZoFragment with the entity loaded by ScreenController.loadZendaZo, passing along the
 * bundle given at construction.
 */
package app.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.zendazo.ZendaZoFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZendaZoCallback extends AbstractAsyncServiceCallback {
	/**
	 * Bundle from the caller, sent unchanged with the request.
	 */
	private final Bundle bundle;

	public ZendaZoCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			NavigationRequest<Serializable> request =
					new NavigationRequest(
							ZendaZoFragment.class, (ZendaZoEntity) serializable, bundle);
			callback.onResult(request);
		}
	}
}
