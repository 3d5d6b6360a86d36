package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OffspringsBundleCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public OffspringsBundleCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * Opens OffspringsFragment with the stored bundle as arguments. A result that is not an
	 * OffspringsEntity or null makes the cast throw ClassCastException. Nothing happens without a
	 * presenter callback.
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
