/*
 * Sends shop purchase requests for resource, unit and healer packs. Each method creates an
 * ImperialItemsAsyncService with its own anonymous callback. When the service answers, the
 * callback wraps the result in a ViewAndModel for BlackMarketTabHost and passes it to the
 * controller callback, so the outcome is shown in the shop tab host. The three callbacks are
 * identical; only the purchase call on the service differs.
 */
package org.pelrirel.android.v6.mvcfork.shop;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.shop.ShopController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class ShopPacksController extends ShopController {

	/**
	 * packId is an int here but a String in the other two purchase methods; resource is passed to
	 * the service unchanged.
	 */
	public final void buyResourcePack(int packId, int resource) {
		ImperialItemsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@SuppressWarnings("unchecked")
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// A result that arrives after the callback is cleared is dropped, and no
						// screen is opened.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BlackMarketTabHost.class,
									result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// Sent only after the callback is attached, so the result always goes to the handler
		// above.
		asyncService.buyResourcePack(packId, resource);
	}

	/**
	 * selectedItems holds the chosen units with their parameters and is passed to the service as
	 * given.
	 */
	public final void buyUnitsPack(String packId, ArrayList<ImperialItemsAsyncService.UnitParam> selectedItems) {
		ImperialItemsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@SuppressWarnings("unchecked")
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BlackMarketTabHost.class,
									result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// Same flow as buyResourcePack, but with a string pack id and a list of units.
		asyncService.buyUnitsPack(packId, selectedItems);
	}

	/**
	 * Healer packs use the same parameter types and the same result routing as unit packs.
	 */
	public final void buyHealerPack(String packId, ArrayList<ImperialItemsAsyncService.UnitParam> selectedItems) {
		ImperialItemsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@SuppressWarnings("unchecked")
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BlackMarketTabHost.class,
									result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.buyHealerPack(packId, selectedItems);
	}

}
