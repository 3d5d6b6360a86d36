/*
 * Opens MassEspionagePlayerView with the service reply as its entity and the bundle from the
 * constructor as its arguments.
 */
package app.espionage;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MassEspionagePlayerCallback extends AbstractAsyncServiceCallback {

	/**
	 * Handed to the view untouched.
	 */
	public final Bundle bundle;

	public MassEspionagePlayerCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Nothing opens without a presenter callback. A reply that is not a
		// MassEspionagePlayerEntity makes the cast throw, while null passes.
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(MassEspionagePlayerView.class,
					(MassEspionagePlayerEntity) result, bundle);
			callback.openView(request);
		}
	}
}
