/*
 * Loads the player's offers for MyOffersFragment. Creation calls loadPreviousOffer with "prev" and
 * restore calls loadNextOffer, both on a service from myOffersService.
 */
package app.market;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;

import app.mvc.model.BasePresenter;

public final class MyOffersController extends BasePresenter {

	@Override
	public void onCreate2(Bundle bundle) {
		MyOffersAsyncService service = myOffersService();
		service.loadPreviousOffer("prev");
	}

	@Override
	public void onRestoreState(Bundle savedState) {
		MyOffersAsyncService service = myOffersService();
		service.loadNextOffer();
	}

	/**
	 * Each call builds a new service with a new MyOffersEntityCallback bound to the current
	 * presenter callback.
	 */
	public MyOffersAsyncService myOffersService() {
		return AsyncServiceFactory.createAsyncService(MyOffersAsyncService.class,
				new MyOffersEntityCallback(callback));
	}
}
