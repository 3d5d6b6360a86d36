/*
 * Declares the inventory calls: one loader for the chest tab, one for the items tab, and a claim
 * that takes a chest id and replies with a claimed-chest entity.
 */
package org.pelrirel.android.v6.mvc.service.inventory;

import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the inventory screen; each method is one request.
 */
public interface InventoryAsyncService extends AsyncService {

	@ServiceMethod("4161")
	InventoryChestTabEntity loadInventory();

	@ServiceMethod("4162")
	ClaimedChestEntity claimChest(@Param("chestId") int chestId);

	@ServiceMethod("4408")
	InventoryItemsTabEntity loadItems();
}
