/*
 * Turns an async service result into a request to open PalaceHomeFragment with no argument bundle.
 * The request goes to the inherited presenter callback.
 */
package app.meldenor;

import java.io.Serializable;

import palace2.PalaceHomeFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PalaceHomeCallback extends AbstractAsyncServiceCallback {

	/**
	 * The result is cast to PalaceHomeEntity, so another non-null type throws ClassCastException;
	 * null passes. When no presenter callback is set, nothing happens.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

			if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(PalaceHomeFragment.class,
					(PalaceHomeEntity) result, null);
			callback.openView(navigationRequest);
		}
	}

	public PalaceHomeCallback(PresenterCallback callback) {
		super(callback);
	}
}
