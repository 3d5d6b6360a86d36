/*
 * Starts a single-item use request through the async item service and sends its answer to a
 * UseItemCallback.
 */
package app.shop.purchase;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;

import shop.ImperialItemsController;

public final class ImperialItemUser extends ImperialItemsController {

	public final void useItem(LastPurchaseEntity entity, ImperialItem item) {
		// The callback keeps the entity and item so the item can be removed from the entity once
		// the service answers.
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new UseItemCallback(callback, entity, item));
		service.useSingleItemSimple(item);
	}

}
