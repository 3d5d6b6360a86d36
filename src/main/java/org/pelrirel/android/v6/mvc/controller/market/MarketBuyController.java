/*
 * Sends market buy requests (purchase, next buy page, previous buy page) and shows each answer in
 * MarketFragment. Every action gets a new service from getMarketService, whose callback opens
 * MarketFragment with the result as model and no arguments bundle.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketFragment;
import org.pelrirel.android.v6.mvc.view.market.ResourceBuy;

public final class MarketBuyController extends BaseController {

	public final void purchase(ResourceBuy resourceBuy) {
		MarketAsyncSevice service = getMarketService();
		service.purchase(resourceBuy);
	}

	/**
	 * params is not read, and loadNextBuy takes no page or id.
	 */
	public final void onNext(Bundle params) {
		MarketAsyncSevice service = getMarketService();
		service.loadNextBuy();
	}

	public final void onPrevious(Bundle params) {
		MarketAsyncSevice service = getMarketService();
		service.loadPreviousBuy("prev");
	}

	/**
	 * A new service and callback are built on each call. When callback is null the result is
	 * dropped and no view opens.
	 */
	private MarketAsyncSevice getMarketService() {
		MarketAsyncSevice service = AsyncServiceFactory.createAsyncService(
				MarketAsyncSevice.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									MarketFragment.class, result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		return service;
	}
}
