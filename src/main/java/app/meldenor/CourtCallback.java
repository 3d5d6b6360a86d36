/*
 * Turns an async service result into a request to open CourtView, carrying the bundle stored at
 * construction as the view's arguments. The request goes to the inherited presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CourtCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public CourtCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * Casting to CourtEntity throws ClassCastException for any other non-null result type; null
	 * passes the cast. When no presenter callback is set, the result is dropped.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(CourtView.class,
					(CourtEntity) result, bundle);
			callback.openView(navigationRequest);
		}
	}
}
