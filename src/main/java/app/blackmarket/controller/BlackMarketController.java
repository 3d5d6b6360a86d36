package app.blackmarket.controller;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;

import app.shop.purchase.UseItemCallback;
import shop.ImperialItemsController;

/**
 * Controller of the black-market screens (units, items, resources). Both item calls end in
 * UseItemCallback, which drops the item from the entity's list and reopens the black market.
 */
public class BlackMarketController extends ImperialItemsController {

	/**
	 * Uses one item the player just picked from the black market (the full use request).
	 */
	public final void purchaseItem(LastPurchaseEntity entity, ImperialItem item) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new UseItemCallback(callback, entity, item)).useSingleItem(item);
	}

	/**
	 * Uses one item with the simple use request.
	 */
	public final void useItem(LastPurchaseEntity entity, ImperialItem item) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new UseItemCallback(callback, entity, item)).useSingleItemSimple(item);
	}
}
