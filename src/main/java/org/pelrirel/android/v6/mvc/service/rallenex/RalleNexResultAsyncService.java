/*
 * Declares four requests that all return a RalleNexResultEntity, from a plain report load to
 * battle-of-the-day and simulation reports.
 */
package org.pelrirel.android.v6.mvc.service.rallenex;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the ralle nex result screen; each method is one request.
 */
public interface RalleNexResultAsyncService extends AsyncService {

	@ServiceMethod("4322")
	RalleNexResultEntity loadRalleNexResult(@Param("reportId") int reportId);

	@ServiceMethod("4543")
	RalleNexResultEntity loadBattleOfTheDayReport(@Param("reportId") int reportId, @Param("battleOfTheDay") int battleOfTheDay);

	/**
	 * Takes no arguments, unlike the other calls here.
	 */
	@ServiceMethod("4544")
	RalleNexResultEntity activateProtection();

	/**
	 * Keyed by attackId rather than reportId, with simulationReport sent as an int.
	 */
	@ServiceMethod("4686")
	RalleNexResultEntity loadSimulationReport(@Param("attackId") int attackId, @Param("simulationReport") int simulationReport);
}
