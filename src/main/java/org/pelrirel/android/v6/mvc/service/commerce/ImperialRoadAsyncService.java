/*
 * Imperial road requests, all returning ImperialRoadEntity: load by holding target, build and
 * reduce a road by roadId, finish an item and cancel the last one.
 */
package org.pelrirel.android.v6.mvc.service.commerce;

import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the imperial road screen; each method is one request.
 */
public interface ImperialRoadAsyncService extends AsyncService {

	@ServiceMethod("4126")
	ImperialRoadEntity load(@Param("holdingTarget") int holdingTarget);

	@ServiceMethod("4385")
	ImperialRoadEntity finishItem(@Param("item_id") int item_id, @Param("c_id") int c_id);

	@ServiceMethod("4696")
	ImperialRoadEntity build(@Param("roadId") int roadId);

	@ServiceMethod("4697")
	ImperialRoadEntity cancelLast(@Param("itemId") int itemId, @Param("type") int type);

	@ServiceMethod("4698")
	ImperialRoadEntity reduce(@Param("roadId") int roadId);
}
