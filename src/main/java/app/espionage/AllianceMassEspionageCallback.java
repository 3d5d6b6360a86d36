/*
 * Opens MassEspionageAllianceView with the service reply as its entity and the bundle given at
 * construction as its arguments.
 */
package app.espionage;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceMassEspionageCallback extends AbstractAsyncServiceCallback {

	/**
	 * Passed to the view as given; this class neither reads nor changes it.
	 */
	public final Bundle bundle;

	public AllianceMassEspionageCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// No view opens when no presenter callback is attached. A reply of any type other than
		// MassEspionageAllianceEntity makes the cast throw.
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(MassEspionageAllianceView.class,
					(MassEspionageAllianceEntity) result, bundle);
			callback.openView(request);
		}
	}
}
