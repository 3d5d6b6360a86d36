package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OffspringsCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public OffspringsCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * Opens OffspringsFragment with the stored bundle. The cast throws ClassCastException unless
	 * the result is an OffspringsEntity or null. Skipped without a presenter callback.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(OffspringsFragment.class,
					(OffspringsEntity) result, bundle);
			callback.openView(navigationRequest);
		}
	}
}
