/*
 * Declares the calls of the construction queue list. Every method returns the same
 * TownHallAllConstructionsEntity, so each action answers with the list in the shape load gives.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the all constructions screen; each method is one request.
 */
public interface AllConstructionsAsyncService extends AsyncService {

	@ServiceMethod("4044")
	TownHallAllConstructionsEntity load();

	/**
	 * cancel, doImmediate and moveToFront take the same three arguments in the same order: pit,
	 * parent building id, and the queued marker as a String. They differ only in their
	 * ServiceMethod value.
	 */
	@ServiceMethod("4692")
	TownHallAllConstructionsEntity cancel(@Param("buildingPit") int buildingPit, @Param("parentBuildingId") int parentBuildingId, @Param("buildingQueued") String buildingQueued);

	@ServiceMethod("4693")
	TownHallAllConstructionsEntity doImmediate(@Param("buildingPit") int buildingPit, @Param("parentBuildingId") int parentBuildingId, @Param("buildingQueued") String buildingQueued);

	@ServiceMethod("4694")
	TownHallAllConstructionsEntity moveToFront(@Param("buildingPit") int buildingPit, @Param("parentBuildingId") int parentBuildingId, @Param("buildingQueued") String buildingQueued);

	/**
	 * Takes a boxed Integer, unlike the int ids above, so a null can be passed.
	 */
	@ServiceMethod("4695")
	TownHallAllConstructionsEntity reduce(@Param("buildingId") Integer buildingId);
}
