/*
 * Opens ZennoVoFragment with a report reply and the bundle from the constructor, after first
 * recording in that bundle whether the report's holding has a general.
 */
package app.espionage;

import android.os.Bundle;

import app.bonus.ZennoVoFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZennoVoBundleCallback extends AbstractAsyncServiceCallback {

	public final Bundle bundle;

	public ZennoVoBundleCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ZennoVoEntity entity = (ZennoVoEntity) result;
			// A null reply skips the flag, so the bundle keeps whatever has_general value it
			// already held. A null holding counts as no general; otherwise hasGeneral decides. The
			// bundle object itself is changed.
			if (entity != null) {
				if (entity.getHolding() != null && entity.getHolding().hasGeneral()) {
					bundle.putBoolean("has_general", true);
				} else {
					bundle.putBoolean("has_general", false);
				}
			}
			NavigationRequest request = new NavigationRequest<>(ZennoVoFragment.class, result, bundle);
			callback.openView(request);
		}
	}
}
