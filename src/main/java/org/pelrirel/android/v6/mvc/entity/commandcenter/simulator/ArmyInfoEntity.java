package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;

import java.io.Serializable;
import java.util.HashMap;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the army info data.
 */
public class ArmyInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int side;
	/** The side's army; setArmy/getArmy read and write this field. */
	public ArmyInfo armyInfo;
	public HashMap<String, Integer> parameters;

	/**
	 * One parameter of the server data.
	 */
	public static class Parameter implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public ArmyInfo getArmy() {
		return armyInfo;
	}

	public void setArmy(ArmyInfo army) {
		this.armyInfo = army;
	}

	public ArmyInfo getArmyInfo() {
		return armyInfo;
	}

	public int getSide() {
		return side;
	}
}
