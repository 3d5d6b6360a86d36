/*
 * Declares the construction queue requests: loading the queue, then cancelling an entry, finishing
 * it at once, moving it to the front or reducing it. Every call answers with a
 * RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the all constructions screen; each method is one request.
 */
public interface AllConstructionsAsyncService extends AsyncService {

	@ServiceMethod("4044")
	RequestResultEntity load();

	/**
	 * cancel, doImmediate and moveToFront send the same three keys, buildingPit, parentBuildingId
	 * and buildingQueued, and differ only by their method number.
	 */
	@ServiceMethod("4692")
	RequestResultEntity cancel(@Param("buildingPit") int buildingPit, @Param("parentBuildingId") int parentBuildingId, @Param("buildingQueued") String buildingQueued);

	@ServiceMethod("4693")
	RequestResultEntity doImmediate(@Param("buildingPit") int buildingPit, @Param("parentBuildingId") int parentBuildingId, @Param("buildingQueued") String buildingQueued);

	@ServiceMethod("4694")
	RequestResultEntity moveToFront(@Param("buildingPit") int buildingPit, @Param("parentBuildingId") int parentBuildingId, @Param("buildingQueued") String buildingQueued);

	/**
	 * reduce names the entry by buildingId alone, as a boxed Integer, unlike the three-key calls
	 * above.
	 */
	@ServiceMethod("4695")
	RequestResultEntity reduce(@Param("buildingId") Integer buildingId);
}
