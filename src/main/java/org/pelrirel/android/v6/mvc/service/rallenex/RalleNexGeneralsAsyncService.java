/*
 * Declares three requests that each return a RalleNexGeneralsEntity for a report id, with the same
 * shape as the armies calls under their own ids.
 */
package org.pelrirel.android.v6.mvc.service.rallenex;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the ralle nex generals screen; each method is one request.
 */
public interface RalleNexGeneralsAsyncService extends AsyncService {

	/**
	 * Sends reportId with tabNumber; the simulation call below takes the same two arguments.
	 */
	@ServiceMethod("4702")
	RalleNexGeneralsEntity loadRalleNexGeneralsBattleOfTheDay(@Param("reportId") int reportId, @Param("tabNumber") int tabNumber);

	@ServiceMethod("4703")
	RalleNexGeneralsEntity loadRalleNexGeneralsSimulation(@Param("reportId") int reportId, @Param("tabNumber") int tabNumber);

	/**
	 * Sends only the report id.
	 */
	@ServiceMethod("4704")
	RalleNexGeneralsEntity loadRalleNexGenerals(@Param("reportId") int reportId);
}
