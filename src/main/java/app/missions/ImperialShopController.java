/*
 * Presenter whose hot-offers load starts ImperialItemsAsyncService.loadHotOffers with a callback
 * built from the presenter's callback and the ShopFragment class.
 */
package app.missions;

import app.shop.ShopFragment;
import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class ImperialShopController extends BasePresenter {
    @Override
    public void loadHotOffers2() {
        AsyncServiceFactory
                .createAsyncService(ImperialItemsAsyncService.class,
                        new AsyncServiceCallbackForView(callback, ShopFragment.class))
                .loadHotOffers();
    }
}
