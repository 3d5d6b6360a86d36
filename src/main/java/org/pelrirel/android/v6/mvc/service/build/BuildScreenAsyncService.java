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

	@ServiceMethod("4052")
	BuildScreenEntity useItem(@Param("item") ImperialItem item, @Param("params") OldParams params);

	@ServiceMethod("4053")
	BuildScreenEntity loadPricesDialog(@Param("level") int level, @Param("id") int id, @Param("TierBuildScreenFragment") boolean TierBuildScreenFragment);

	@ServiceMethod("4363")
	BuildScreenEntity getDevelopmentInfo(@Param("developmentId") int developmentId);

}
