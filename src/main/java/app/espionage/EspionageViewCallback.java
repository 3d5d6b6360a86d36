/*
 * Opens EspionageView with the service reply and the bundle supplied at construction, as long as a
 * presenter callback is attached.
 */
package app.espionage;

import android.os.Bundle;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageViewCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public EspionageViewCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The cast to IEspionageEntity throws ClassCastException for other reply types and
			// lets null through. The bundle is handed on unchanged.
			@SuppressWarnings("unchecked")
			NavigationRequest request = new NavigationRequest(EspionageView.class, (IEspionageEntity) result, bundle);
			callback.openView(request);
		}
	}
}
