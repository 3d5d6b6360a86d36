/*
 * Drives the tavern ticket, inventory and hot-offer screens by building one async service per call
 * through AsyncServiceFactory and issuing one request. The ticket methods use anonymous
 * AbstractAsyncServiceCallback subclasses that route results in one of two ways. Buying by count
 * and the current and old ticket pages go to the inherited updateListener with a null second
 * argument. Buying with items and showBuyTickets wrap the result with TavernTicketsView in a
 * ViewAndModel for callback.onViewAndModel. Inventory and hot offers skip custom routing and use
 * AsyncServiceCallbackForView with a fixed view class.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryChestView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;

/**
 * Controller for tavern implementation
 * 
 */
public final class TavernController extends BaseController {

	/**
	 * The count and timerId are forwarded unchanged. The purchase result goes to updateListener
	 * rather than opening a view, so whatever screen is listening receives it.
	 */
	public final void buyTickets(int count, int timerId) { 
		TavernAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// The null check is on the callback field inherited from
						// AbstractAsyncServiceCallback, not on updateListener. If callback is
						// null, the result is dropped even though it would have gone to
						// updateListener.
						if (callback != null){
							TavernController.this.updateListener.onViewResult(result, null);
						}
					}
				});
		asyncService.buyTickets(count, timerId);
	}
	
	/**
	 * This buys with an imperial item and an id instead of a count and timer. Unlike buyTickets,
	 * the result is shown as TavernTicketsView through callback.onViewAndModel rather than being
	 * pushed to updateListener.
	 */
	public final void buyTicketsWithItems(ImperialItem imperialItem, int id) { 
		TavernAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null){
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									TavernTicketsView.class, result);
							// The result is wrapped unchanged together with the view class, so
							// TavernTicketsView receives whatever Serializable the service
							// returned.
							callback.onViewAndModel(viewAndModel);
					}
				}
			});
			asyncService.buyTicketsByImperialItems(imperialItem, id);
	}

	/**
	 * This is the same load as MiscOffersController.showTavernBuyTickets, but it uses its own
	 * callback and has no setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN) call.
	 */
	public final void showBuyTickets() {
		TavernAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									TavernTicketsView.class, result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadBuyTickets(2);
	}

	/**
	 * Current-ticket results are pushed to the update listener, so they refresh an open view
	 * rather than open one. The page is passed to the service unchanged.
	 */
	public final void showCurrentTickets(int page) {
		TavernAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null){
							TavernController.this.updateListener.onViewResult(result, null);
						}
					}
				});
		asyncService.loadCurrentTickets(page);
	}

	/**
	 * Routing matches showCurrentTickets, but for past tickets. The page number is forwarded to
	 * loadOldTickets unchanged.
	 */
	public final void showOldTickets(int page) {
		TavernAsyncService asyncService = AsyncServiceFactory.createAsyncService(
						TavernAsyncService.class, new AbstractAsyncServiceCallback(
								controllerCallback) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null){
									TavernController.this.updateListener.onViewResult(result, null);
								}
							}
						});
		asyncService.loadOldTickets(page);
	}

	/**
	 * The generic view callback is bound to InventoryChestView with no setMode call, so the
	 * inventory result is routed by AsyncServiceCallbackForView itself.
	 */
	public final void showInventory() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				InventoryAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, InventoryChestView.class));
		asyncService.loadInventory();
	}
	public final void showHotOffers() {
		// Hot offers are bound to ShopFragment through the same generic callback, with no mode set
		// and no arguments on the load.
		ImperialItemsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, ShopFragment.class));
		asyncService.loadHotOffers();
	}
}
