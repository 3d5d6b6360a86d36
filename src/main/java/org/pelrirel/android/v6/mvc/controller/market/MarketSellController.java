/*
 * Sends the market sell screen's actions to the market and imperial-items services. Most methods
 * share getMarketService, which makes a fresh service per call. Its callback opens MyOffersView
 * when the response is a MyOffersEntity and MarketSellView otherwise, in both cases without an
 * arguments bundle. loadHotOffers lets AsyncServiceCallbackForView open ShopFragment. fastBuy
 * merges its response into the existing sell model before reopening the sell screen.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;
import org.pelrirel.android.v6.mvc.view.market.MarketSellView;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.market.ResourcePublish;

public final class MarketSellController extends BaseController {

    public final void publishOffer(ResourcePublish resourceBuy) {
        MarketAsyncSevice service = getMarketService();
        service.publishOffer(resourceBuy);
    }

    public final void instantSell(ResourceInstant resourceInstant) {
        MarketAsyncSevice service = getMarketService();
        service.instantSell(resourceInstant);
    }

    public final void instantSellByItem(ResourceInstant resourceInstant) {
        getMarketService().instantSellByItem(true, resourceInstant);
    }

    /**
     * Neither paging method reads params. onNext and onPrevious differ only in the service call,
     * and onPrevious passes the fixed string "prev".
     */
    public final void onNext(Bundle params) {
        MarketAsyncSevice service = getMarketService();
        service.loadNextSell();
    }

    public final void onPrevious(Bundle params) {
        MarketAsyncSevice service = getMarketService();
        service.loadPreviousSell("prev");
    }

    public final void sell(int resource) {
        MarketAsyncSevice service = getMarketService();
        service.sell(resource);
    }

    /**
     * ShopFragment is handed to AsyncServiceCallbackForView rather than chosen in an anonymous
     * callback, unlike the other methods here.
     */
    public final void loadHotOffers() {
        ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new AsyncServiceCallbackForView(controllerCallback, ShopFragment.class));
        service.loadHotOffers();
    }

    /**
     * Buys quantity of the given type and reopens MarketSellView with the caller's model updated
     * in place. messages, imperialItems and availableDiamonds are overwritten from the response
     * even when those values are null; the other fields of model are kept. The value 1 is passed
     * unchanged as the service's second argument.
     */
    public final void fastBuy(int type, int quantity, final ArrayList<Integer> itemTypeList,
            final MarketSellEntity model) {
        ImperialItemsAsyncService service = AsyncServiceFactory
                .createAsyncService(ImperialItemsAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) result;
                                    model.setMessages(entity.getMessages());
                                    model.imperialItems = entity.imperialItems;
                                    model.availableDiamonds = entity.availableDiamonds;
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                            MarketSellView.class, model);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        service.fastBuy(type, 1, quantity, itemTypeList);
    }

    /**
     * A new service and callback are created on every call; nothing is stored on the controller
     * between calls.
     */
    private MarketAsyncSevice getMarketService() {
        return AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class, new AbstractAsyncServiceCallback(
                controllerCallback) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // A published offer answers with the player's offers, which their own screen shows.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(result instanceof MyOffersEntity
                            ? MyOffersView.class : MarketSellView.class, result);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
    }
}
