/*
 * All four crafting requests take no arguments and return CraftingEntity, so each reply carries
 * the crafting state in one type, whether it loads crafting, slots or scrap, or unlocks a slot.
 */
package org.pelrirel.android.v6.mvc.service.crafting;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the crafting screen; each method is one request.
 */
public interface CraftingAsyncService extends AsyncService {

	@ServiceMethod("4132")
	CraftingEntity loadCrafing();

	@ServiceMethod("4133")
	CraftingEntity loadSlots();

	@ServiceMethod("4134")
	CraftingEntity loadScrap();

	@ServiceMethod("4389")
	CraftingEntity unlockSlot();
}
