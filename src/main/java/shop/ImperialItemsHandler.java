/*
 * Picks what to load for each tab of a ShopFragment view. Tab 0 loads hot offers and tab 1 loads
 * regular items for "battle", each through a new ImperialItemsAsyncService whose callback is a
 * ServiceResultAdapter built with that tab's index.
 */
package shop;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.controller.ForkedViewController;
import app.shop.ui.ShopFragment;

public final class ImperialItemsHandler extends ForkedViewController<ShopFragment> {
    public ImperialItemsHandler() {
        super(ShopFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        ImperialItemsAsyncService asyncService;
        AsyncService.AsyncServiceCallback asyncCallback;
        // Any index other than 0 or 1 matches no case, so nothing is loaded.
        switch (tabIndex) {
            case 0:
                // Each call makes a new adapter and service, and the adapter is built with the
                // same index as the tab that asked.
                asyncCallback = new ServiceResultAdapter(0);
                asyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, asyncCallback);

                asyncService.loadHotOffers();
                break;
            case 1:
                asyncCallback = new ServiceResultAdapter(1);
                asyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, asyncCallback);

                asyncService.loadRegular("battle");
                break;

        }
    }
}
