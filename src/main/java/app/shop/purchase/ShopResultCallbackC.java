/*
 * Forwards async service results to a presenter. The presenter callback kept by the base class
 * receives each result, unchanged, as a navigation request.
 */
package app.shop.purchase;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens BlackMarketTabHost with the raw service result as its model.
 */
public final class ShopResultCallbackC extends AbstractAsyncServiceCallback {
	
	
	public ShopResultCallbackC(Presenter.PresenterCallback presenterCallback) {
			
		super(presenterCallback);
		
	}


	@Override
	public final <E extends Serializable> void onServiceResult(E serializeble) {
		// A null presenter callback means the result is ignored and no view is opened.
		if (callback != null) {
			NavigationRequest request = new NavigationRequest(
					BlackMarketTabHost.class, serializeble, null);
			callback.openView(request);
		}
	}

}
