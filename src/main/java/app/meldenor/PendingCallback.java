/*
 * Turns an async service result into a request to open PendingCourtFragment, with the bundle given
 * at construction as the view's arguments. The request is handed to the inherited presenter
 * callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PendingCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public PendingCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * The result is cast to PendingEntity, so any other non-null type throws ClassCastException,
	 * while null passes the cast. The request is skipped when there is no presenter callback.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(PendingCourtFragment.class,
					(PendingEntity) result, bundle);
			callback.openView(navigationRequest);
		}
	}
}
