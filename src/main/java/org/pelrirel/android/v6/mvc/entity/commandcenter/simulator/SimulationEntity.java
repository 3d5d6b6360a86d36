/*
 * Wraps an array of SimulatorEntity.Simulation entries as its own server answer; the getter
 * returns the stored array itself, which stays null until set.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the simulation data.
 */
public class SimulationEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Simulation[] simulations;

	public Simulation[] getSimulations() {
		return simulations;
	}

	public void setSimulations(Simulation[] simulations) {
		this.simulations = simulations;
	}
}
