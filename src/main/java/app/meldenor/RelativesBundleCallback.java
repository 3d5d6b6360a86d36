package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RelativesBundleCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public RelativesBundleCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * Opens RelativesFragment with the stored bundle as arguments. Any result other than a
	 * RelativesEntity or null makes the cast throw. Skipped without a presenter callback.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(RelativesFragment.class,
					(RelativesEntity) result, bundle);
			callback.openView(navigationRequest);
		}
	}
}
