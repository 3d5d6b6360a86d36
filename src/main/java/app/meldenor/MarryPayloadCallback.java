/*
 * Turns an async service result into a request to open MarryFragment, passing along the bundle
 * stored at construction as the view's arguments. The inherited presenter callback receives the
 * request.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MarryPayloadCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public MarryPayloadCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * The result is cast to MarryEntity, so any other non-null type throws ClassCastException; a
	 * null result passes. Nothing is opened when the presenter callback is null.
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
