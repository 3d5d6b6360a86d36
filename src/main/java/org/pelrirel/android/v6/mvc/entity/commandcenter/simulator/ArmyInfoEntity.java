/*
 * Wraps one side's army for the battle simulator: an int side, an int armyInfo, and a
 * SimulatorEntity.ArmyInfo object with its unit list and totals.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the army info data.
 */
public class ArmyInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int side;
	public int armyInfo;
	public Parameter[] parameters;

	/**
	 * One parameter of the server data.
	 */
	public static class Parameter implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public void setSide(int side) {
		this.side = side;
	}

	/**
	 * Uses the same ArmyInfo class as SimulatorEntity.SideInfo.army, so changes to that nested
	 * class reach this answer too.
	 */
	private ArmyInfo army;

	public ArmyInfo getArmy() {
		return army;
	}

	public void setArmy(ArmyInfo army) {
		this.army = army;
	}

	public int getArmyInfo() {
		return armyInfo;
	}

	public int getSide() {
		return side;
	}
}
