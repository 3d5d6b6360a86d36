package org.pelrirel.android.v6.mvc.controller.shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

/**
 * Controller of the shop tabs: loads a subtab's regular offers and buys an offer. Each answer goes
 * to the update listener (the shop tab registers itself), which refreshes the open tab.
 */
public class ShopController extends BaseController {

	/**
	 * Loads the regular offers of the given subtab ("battle", "timed", "great_people" ...).
	 */
	public final void openSubtab(String subtab) {
		createService().loadRegular(subtab);
	}

	/**
	 * Buys quantity of the item type from the subtab's offers, paid with the currency of the
	 * pressed button.
	 */
	public final void buyItem(String subtab, int itemType, int currencyTypeId, int quantity) {
		createService().buyRegularItem(subtab, itemType, quantity, currencyTypeId);
	}

	/** Buys the hot offer with the given id; the answer is the refreshed hot offers. */
	public final void buyHotItem(int offerId) {
		createService().buyHotItem(offerId);
	}

	/**
	 * Buys a popular item (already confirmed by the tap); the answer is the refreshed hot offers.
	 */
	public final void buyPopularItem2(int type, int price, int quantity) {
		createService().buyPopularItem(type, price, quantity, true);
	}

	private ImperialItemsAsyncService createService() {
		return AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
	}
}
