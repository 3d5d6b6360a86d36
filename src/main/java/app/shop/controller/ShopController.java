package app.shop.controller;

import app.controller.ForkedViewController;
import app.shop.ui.ShopFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

/**
 * Controller of the imperial shop tabs. Tab 0 loads the hot offers and tab 1 the regular items
 * (their first subtab, "battle"); each result goes back to the tab that asked for it.
 */
public final class ShopController extends ForkedViewController<ShopFragment> {

    public ShopController() {
        super(ShopFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new ServiceResultAdapter(tabIndex));
        if (tabIndex == 0) {
            service.loadHotOffers();
        } else {
            service.loadRegular("battle");
        }
    }
}
