/*
 * Declares three requests that each return a RalleNexArmiesEntity for a report id; two of them
 * also send a tab number.
 */
package org.pelrirel.android.v6.mvc.service.rallenex;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the ralle nex armies screen; each method is one request.
 */
public interface RalleNexArmiesAsyncService extends AsyncService {

	/**
	 * Differs from the simulation variant only in its id; both send reportId and tabNumber.
	 */
	@ServiceMethod("4699")
	RalleNexArmiesEntity loadRalleNexArmiesBattleOfTheDay(@Param("reportId") int reportId, @Param("tabNumber") int tabNumber);

	@ServiceMethod("4700")
	RalleNexArmiesEntity loadRalleNexArmiesSimulation(@Param("reportId") int reportId, @Param("tabNumber") int tabNumber);

	/**
	 * Sends only the report id.
	 */
	@ServiceMethod("4701")
	RalleNexArmiesEntity loadRalleNexArmies(@Param("reportId") int reportId);
}
