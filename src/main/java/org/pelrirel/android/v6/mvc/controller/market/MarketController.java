/*
 * Opens the market's sell, buy, my offers and merchant screens. Each method creates an async
 * service with an anonymous callback and sends one request. On the result, the callback wraps it
 * with the view class, plus an arguments bundle where one was built, and passes it to
 * callback.onViewAndModel. When callback is null the result is dropped and no screen opens.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MarketFragment;
import org.pelrirel.android.v6.mvc.view.market.MarketSellView;
import org.pelrirel.android.v6.mvc.view.market.MerchantPagerView;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public final class MarketController extends BaseController {

    public final void openSell(final int selectedTab) {

        // selectedTab goes only into the arguments, as arg_selected_tab. The request below is
        // always sell(1), whichever tab is chosen, so MarketSellView gets that data together with
        // the selected tab in its arguments.
        final Bundle params = new Bundle();
        params.putInt("arg_selected_tab", selectedTab);

        AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class, new AbstractAsyncServiceCallback(
                controllerCallback) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                            MarketSellView.class, result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        }).sell(1);
    }

    public final void openBuy(final int selectedTab) {

        // As in openSell, the request is always buy(1), and selectedTab reaches MarketFragment
        // only through arg_selected_tab.
        final Bundle params = new Bundle();
        params.putInt("arg_selected_tab", selectedTab);

        AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class, new AbstractAsyncServiceCallback(
                controllerCallback) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                            MarketFragment.class, result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        }).buy(1);
    }

    public final void loadMyOffers() {
        MyOffersAsyncService service = AsyncServiceFactory
                .createAsyncService(MyOffersAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // The cast requires a MyOffersEntity result, and MyOffersView
                                    // opens without an arguments bundle.
                                    ViewAndModel<MyOffersEntity> viewAndModel = new ViewAndModel<>(
                                            MyOffersView.class, (MyOffersEntity) result);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        service.loadMyOffers();
    }

	public final void loadMerchant() {
		// The request is always loadMerchantTab(1), and MerchantPagerView gets the raw result with
		// no arguments.
		AsyncServiceFactory.createAsyncService(MerchantAsyncService.class, new AbstractAsyncServiceCallback(
				controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
							MerchantPagerView.class, result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).loadMerchantTab(1);
	}
}
