/*
 * A tab presenter bound to ShopFragment that starts an ImperialItemsAsyncService load for the
 * selected tab, each time with a new ViewServiceCallback.
 */
package shop;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.shop.ShopFragment;

import app.mvc.model.ViewPresenter;

public final class ImperialItemsTab extends ViewPresenter<ShopFragment> {
	public ImperialItemsTab() {
		super(ShopFragment.class);
	}

	@Override
	public final void updateTab(int selectedTabIndex) {
		// Only indices 0 and 1 load anything; any other value matches no case and does nothing.
		switch (selectedTabIndex) {

		// Tab 0 calls loadHotOffers, and its ViewServiceCallback receives the same index, 0.
		case 0:
			AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
					new ViewServiceCallback(0)).loadHotOffers();
			break;

		case 1:
			// Tab 1 always loads the "battle" subtab of regular items, with index 1 passed to
			// ViewServiceCallback.
			AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
					new ViewServiceCallback(1)).loadRegular("battle");
			break;
		}
	}
}
