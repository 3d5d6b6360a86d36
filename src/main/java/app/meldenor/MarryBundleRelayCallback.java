/*
 * Turns an async service result into a request to open MarryFragment, carrying the bundle stored
 * at construction as the view's arguments. The request goes to the inherited presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MarryBundleRelayCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public MarryBundleRelayCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * Casting to MarryEntity throws ClassCastException for any other non-null result, while a null
	 * result goes through. Without a presenter callback the result is dropped silently.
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
