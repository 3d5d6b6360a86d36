package build2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

/**
 * Hands every result to the controller's updateListener with the bundle given at construction.
 */
public final class BuildScreenCallback extends AbstractAsyncServiceCallback {
	public final BuildScreenController controller;
	public final Bundle bundle;

	public BuildScreenCallback(BuildScreenController controller, PresenterCallback callback, Bundle bundle) {
		super(callback);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// Runs even when the presenter callback is null; updateListener must be set before the
		// result arrives.
		controller.updateListener.onResult(bundle, entity);
	}
}
