/*
 * Turns an async service result into a request to open MarryFragment, with the bundle given at
 * construction as its arguments. The request is handed to the inherited presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MarryCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public MarryCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * A non-null result that is not a MarryEntity makes the cast throw ClassCastException; null
	 * passes. The request is skipped when no presenter callback is attached.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(MarryFragment.class,
					(MarryEntity) result, bundle);
			callback.openView(navigationRequest);
		}
	}
}
