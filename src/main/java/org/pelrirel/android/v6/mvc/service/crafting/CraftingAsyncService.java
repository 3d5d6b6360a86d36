package org.pelrirel.android.v6.mvc.service.crafting;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;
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
	/** Puts the relic of the given type and level into a free slot. */
	@ServiceMethod("4714")
	CraftingEntity equipRelic(@Param("type") int type, @Param("level") int level);

	/** Takes the relic of the given type out of its slot. */
	@ServiceMethod("4715")
	CraftingEntity unequipRelic(@Param("type") int type);

	/** Scraps count relics of the given type and level. */
	@ServiceMethod("4716")
	CraftingEntity scrapRelic(@Param("type") int type, @Param("level") int level, @Param("count") int count);

	/** Loads the information text of the scrap tab. */
	@ServiceMethod("4717")
	ScrapInfoEntity loadScrapInfo();

	/** Buys a pack of amount totems of the given type (1 below relic level 10, 2 from 10). */
	@ServiceMethod("4718")
	CraftingEntity buyTotems(@Param("amount") int amount, @Param("type") int type);

	/** Crafts a relic of the given type and level, spending the given number of totems. */
	@ServiceMethod("4735")
	CraftingEntity craft(@Param("type") int type, @Param("level") int level, @Param("totems") int totems);
}
