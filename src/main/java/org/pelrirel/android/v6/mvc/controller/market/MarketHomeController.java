/*
 * Opens the market screens: each public method builds a new service through AsyncServiceFactory
 * with its own reply handler, fires one request, and wraps the reply in a ViewAndModel for the
 * matching tab-host or offers view. A reply is dropped if the inherited callback is null when it
 * arrives. No state is kept between calls, so the methods can run in any order.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MerchantTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public class MarketHomeController extends AbstractController {

	public void sellReources() {
		MarketAsyncSevice marketAsyncService = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The reply is not cast, so whatever entity the service
									// returns goes to MarketSellTabHostView untouched.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MarketSellTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}

						});

		marketAsyncService.sell(1);
	}

	/**
	 * Mirrors sellReources with buy and MarketBuyTabHostView; the reply is likewise passed through
	 * uncast.
	 */
	public void buyReources() {
		MarketAsyncSevice marketAsyncService = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MarketBuyTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});

		marketAsyncService.buy(1);
	}

	public void myOffers() {
		MyOffersAsyncService myOffersAsyncService = AsyncServiceFactory
				.createAsyncService(MyOffersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// Unlike the tab-host methods, the reply is cast to
									// MyOffersEntity here, so a reply of another type fails with
									// ClassCastException inside the handler.
									ViewAndModel<MyOffersEntity> viewAndModel = new ViewAndModel<MyOffersEntity>(
											MyOffersView.class,
											(MyOffersEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});

		myOffersAsyncService.loadMyOffers();
	}

	/**
	 * Loads the merchant tab and hands the uncast reply to MerchantTabHostView.
	 */
	public void imperialMerchant() {
		MerchantAsyncService merchantAsyncService = AsyncServiceFactory
				.createAsyncService(MerchantAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MerchantTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});

		merchantAsyncService.loadMerchantTab(1);
	}
}
