/*
 * Opens MerchantTabsFragment with the service result as the model and the Bundle given at
 * construction as the extras.
 */
package app.market;

import android.os.Bundle;

import java.io.Serializable;

import market2.MerchantTabsFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MerchantBundleCallback extends AbstractAsyncServiceCallback {

	/**
	 * The same Bundle goes into every request this callback builds. A null bundle is sent as null.
	 */
	public final Bundle bundle;

	public MerchantBundleCallback(Bundle bundle, Presenter.PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// Nothing is opened when no presenter callback is attached.
		if (callback != null) {
			NavigationRequest req = new NavigationRequest(
					MerchantTabsFragment.class, model, bundle);
			callback.openView(req);
		}
	}
}
