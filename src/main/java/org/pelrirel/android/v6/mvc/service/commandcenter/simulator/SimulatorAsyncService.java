package org.pelrirel.android.v6.mvc.service.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the simulator screen; each method is one request.
 */
public interface SimulatorAsyncService extends AsyncService {

	@ServiceMethod("4096")
	SimulatorEntity loadSimulator();

	@ServiceMethod("4097")
	SimulatorEntity loadSimulatorForRalsaLio(@Param("holdingId") int holdingId, @Param("param1") int param1);

	@ServiceMethod("4364")
	SimulatorEntity loadSimulatorWithAttackId(@Param("attackedId") int attackedId);
}
