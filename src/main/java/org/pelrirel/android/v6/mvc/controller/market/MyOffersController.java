/*
 * Loads and changes the player's offers through MyOffersAsyncService and shows each result in
 * MyOffersView. All four public methods share createService, so they differ only in which service
 * call they start. A new service and callback are made per call, so nothing carries over between
 * requests.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public final class MyOffersController extends BaseController {
	public final void loadMyOffers() {
		MyOffersAsyncService service = createService();
		service.loadMyOffers();
	}

	public final void cancelOffer(int offerId) {
		MyOffersAsyncService service = createService();
		service.cancelOffer(offerId);
	}

	@Override
	public final void init(Bundle bundle) {
		MyOffersAsyncService service = createService();
		service.loadNextOffer();
	}

	@Override
	public final void refresh(Bundle bundle) {
		MyOffersAsyncService service = createService();
		service.loadPreviousOffer("prev");
	}

	/**
	 * The result is cast to MyOffersEntity and wrapped without a bundle, so a cancelOffer response
	 * must also be a MyOffersEntity or the cast throws. Results are dropped while callback is
	 * null.
	 */
	private MyOffersAsyncService createService() {
		AbstractAsyncServiceCallback controllerServiceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					ViewAndModel<MyOffersEntity> newViewAndModel = new ViewAndModel<MyOffersEntity>(MyOffersView.class,
							(MyOffersEntity) e);
					callback.onViewAndModel(newViewAndModel);
				}
			}
		};
		return AsyncServiceFactory.createAsyncService(MyOffersAsyncService.class, controllerServiceCallback);
	}
}
