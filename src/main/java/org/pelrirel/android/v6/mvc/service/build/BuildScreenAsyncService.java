/*
 * Declares the build screen requests: loading a building, paging to the previous or next one,
 * acting on items (instant, switch, reduce, cancel, use, build), and loading price and development
 * info. A second set of tier methods reuses the method numbers of load, buildItem, cancelItem,
 * doInstant, doSwitch and reduceItem. The two forms of each call therefore send the same number
 * and differ only by the tier key in params. Every call answers with BuildScreenEntity.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;

/**
 * Server calls for the build screen screen; each method is one request.
 */
public interface BuildScreenAsyncService extends AsyncService {

	@ServiceMethod("4045")
	BuildScreenEntity load(@Param("buildingId") int buildingId);

	@ServiceMethod("4046")
	BuildScreenEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4047")
	BuildScreenEntity loadNext();

	@ServiceMethod("4048")
	BuildScreenEntity doInstant(@Param("categoryId") int categoryId, @Param("itemId") int itemId);

	@ServiceMethod("4049")
	BuildScreenEntity doSwitch(@Param("categoryId") int categoryId, @Param("itemId") int itemId);

	@ServiceMethod("4050")
	BuildScreenEntity reduceItem(@Param("categoryId") int categoryId);

	@ServiceMethod("4051")
	BuildScreenEntity cancelItem(@Param("categoryId") int categoryId, @Param("ordinalId") int ordinalId);

	/**
	 * The key "params" here is one entry inside the request's params object, and it holds the
	 * OldParams value.
	 */
	@ServiceMethod("4052")
	BuildScreenEntity useItem(@Param("item") ImperialItem item, @Param("params") OldParams params);

	/**
	 * The boolean key is named TierBuildScreenFragment, spelled exactly so, and is sent beside
	 * level and id.
	 */
	@ServiceMethod("4053")
	BuildScreenEntity loadPricesDialog(@Param("level") int level, @Param("id") int id, @Param("TierBuildScreenFragment") boolean TierBuildScreenFragment);

	@ServiceMethod("4363")
	BuildScreenEntity getDevelopmentInfo(@Param("developmentId") int developmentId);

	/**
	 * Queues count builds of the item in the category.
	 */
	@ServiceMethod("4798")
	BuildScreenEntity buildItem(@Param("categoryId") int categoryId, @Param("itemId") int itemId, @Param("count") int count);

	/*
	 * The tier forms below are the calls above for one tier of a tiered build screen: the same
	 * server method with the tier added.
	 */

	@ServiceMethod("4045")
	BuildScreenEntity loadTier(@Param("buildingId") int buildingId, @Param("tier") int tier);

	/**
	 * Uses the same number, 4798, as buildItem, with the tier key added last.
	 */
	@ServiceMethod("4798")
	BuildScreenEntity buildItemTier(@Param("categoryId") int categoryId, @Param("itemId") int itemId, @Param("count") int count, @Param("tier") int tier);

	@ServiceMethod("4051")
	BuildScreenEntity cancelItemTier(@Param("categoryId") int categoryId, @Param("ordinalId") int ordinalId, @Param("tier") int tier);

	@ServiceMethod("4048")
	BuildScreenEntity doInstantTier(@Param("categoryId") int categoryId, @Param("itemId") int itemId, @Param("tier") int tier);

	@ServiceMethod("4049")
	BuildScreenEntity doSwitchTier(@Param("categoryId") int categoryId, @Param("itemId") int itemId, @Param("tier") int tier);

	/**
	 * Uses the same number, 4050, as reduceItem, with tier added after categoryId.
	 */
	@ServiceMethod("4050")
	BuildScreenEntity reduceItemTier(@Param("categoryId") int categoryId, @Param("tier") int tier);
}
