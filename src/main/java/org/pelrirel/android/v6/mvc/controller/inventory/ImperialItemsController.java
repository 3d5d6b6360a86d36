/*
 * Starts shop and inventory loads through asynchronous services and routes each answer to a view.
 * Hot offers and the AlveVio creation data go to a fixed view class through
 * AsyncServiceCallbackForView. A subtab load goes to updateListener tagged with its subtab id.
 * Using an item chains a second service call that reloads the inventory before anything reaches
 * the view. Each method builds a fresh service with its own callback and only then starts the
 * request.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.create.CreateAlveVioView;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;

public final class ImperialItemsController extends BaseController {

	/**
	 * The answer is delivered to ShopFragment by the callback wrapper, not handled here.
	 */
	public final void loadHotOffers() {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, ShopFragment.class));
		service.loadHotOffers();
	}

	/**
	 * Sits in this controller but targets CreateAlveVioView through CreateAlveVioAsyncService.
	 */
	public final void loadCreateAlveVio() {
		CreateAlveVioAsyncService service = AsyncServiceFactory.createAsyncService(
				CreateAlveVioAsyncService.class, new AsyncServiceCallbackForView(controllerCallback,
						CreateAlveVioView.class));
		service.loadCreateAlveVio();
	}

	/**
	 * Loads one subtab of the regular shop; the answer goes to updateListener with the subtab id
	 * under "subtab", as ShopController.openSubtab loads it.
	 */
	public final void loadSubtab(final String subtab) {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E serviceResponse) {
						// When no updateListener is set, the response is dropped with no other
						// effect.
						if (updateListener != null) {
							// The subtab travels beside the response so the listener can tell
							// which subtab's data arrived when several loads are pending.
							Bundle arguments = new Bundle();
							arguments.putString("subtab", subtab);
							updateListener.onViewResult(serviceResponse, arguments);
						}
					}
				});
		service.loadRegular(subtab);
	}

	/**
	 * Runs two requests in sequence: the use, then an inventory reload. The view receives the
	 * reloaded items, not the use response itself.
	 */
	public final void useItem(ImperialItem item) {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(final E serviceResponse) {
						if (callback != null) {
							// The items reload (as the items tab's refresh loads them) and go to
							// InventoryTabsFragment with the use's result (its messages).
							AsyncServiceFactory.createAsyncService(InventoryAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
								@Override
								public <T extends Serializable> void onServiceResult(T items) {
									// callback is read again here, so if it is cleared while the
									// reload runs, nothing is delivered.
									if (callback != null) {
										((BaseEntity) items).setMessages(((BaseEntity) serviceResponse).getMessages());
										callback.onViewAndModel(new ViewAndModel<Serializable>(InventoryTabsFragment.class, items));
									}
								}
							}).loadItems();
						}
					}
				});
		service.useSingleItem(item);
	}
}
