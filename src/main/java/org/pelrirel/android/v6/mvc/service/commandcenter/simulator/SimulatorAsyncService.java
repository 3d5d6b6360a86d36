/*
 * Declares the battle simulator calls: loading the simulator in several ways, loading armies,
 * placing or inspecting a general, and running a simulation. Most calls answer with
 * SimulatorEntity. The army loads return ArmyInfoEntity and the run returns SimulationEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the simulator screen; each method is one request.
 */
public interface SimulatorAsyncService extends AsyncService {

	/**
	 * loadSimulator has three overloads: no argument, one int (ralleNexId) and two ints (reportId,
	 * side). Each has its own ServiceMethod value. Other single-int loaders sit beside them, so
	 * choose by method name and parameter, not by argument count alone.
	 */
	@ServiceMethod("4096")
	SimulatorEntity loadSimulator();

	@ServiceMethod("4097")
	SimulatorEntity loadSimulatorForRalsaLio(@Param("holdingId") int holdingId, @Param("param1") int param1);

	@ServiceMethod("4364")
	SimulatorEntity loadSimulatorWithAttackId(@Param("attackedId") int attackedId);

	@ServiceMethod("4679")
	ArmyInfoEntity loadArmy(@Param("value") int value);

	@ServiceMethod("4680")
	ArmyInfoEntity loadWholeArmy(@Param("value") int value, @Param("param1") boolean param1);

	@ServiceMethod("4681")
	ArmyInfoEntity loadAllProvinces(@Param("value") int value, @Param("param1") boolean param1);

	@ServiceMethod("4682")
	SimulatorEntity putGeneral(@Param("id") int id);

	@ServiceMethod("4683")
	SimulatorEntity loadGeneralInfo(@Param("id") int id);

	/**
	 * left and right are the two SideInfo objects of SimulatorEntity; repeat is an int passed as
	 * is.
	 */
	@ServiceMethod("4684")
	SimulationEntity prepareJalraLia(@Param("left") SimulatorEntity.SideInfo left, @Param("right") SimulatorEntity.SideInfo right, @Param("repeat") int repeat);

	@ServiceMethod("4685")
	SimulatorEntity loadSimulatorFromSimulationReport(@Param("reportId") int reportId);

	@ServiceMethod("4707")
	SimulatorEntity loadSimulator(@Param("ralleNexId") int ralleNexId);

	@ServiceMethod("4708")
	SimulatorEntity loadSimulator(@Param("reportId") int reportId, @Param("side") int side);
}
