/*
 * Opens TelviDexCurrentHoldingsView with a current-holdings result and the arguments bundle given
 * at construction, so the caller fixes the view's extra arguments before the service runs.
 */
package app.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CurrentHoldingsCallback extends AbstractAsyncServiceCallback {

	/**
	 * Passed to the view as is; every result this callback receives uses this same bundle.
	 */
	public final Bundle arguments;

	public CurrentHoldingsCallback(Bundle arguments, Presenter.PresenterCallback callback) {
		super(callback);
		this.arguments = arguments;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// A result that is not a TelviDexCurrentHoldingsEntity throws ClassCastException here.
		NavigationRequest request = new NavigationRequest(TelviDexCurrentHoldingsView.class, (TelviDexCurrentHoldingsEntity) result, arguments);
		callback.openView(request);
	}
}
