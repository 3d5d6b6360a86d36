package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the simulator data.
 */
public class SimulatorEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One army info of the server data.
	 */
	public static class ArmyInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One default parameters of the server data.
	 */
	public static class DefaultParameters implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One formation of the server data.
	 */
	public static class Formation implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One general info of the server data.
	 */
	public static class GeneralInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One general skill of the server data.
	 */
	public static class GeneralSkill implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One general skill info of the server data.
	 */
	public static class GeneralSkillInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One requirements of the server data.
	 */
	public static class Requirements implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One requirements by fortess of the server data.
	 */
	public static class RequirementsByFortess implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One side info of the server data.
	 */
	public static class SideInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One simulation of the server data.
	 */
	public static class Simulation implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One talent info of the server data.
	 */
	public static class TalentInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One terrain of the server data.
	 */
	public static class Terrain implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One unit requirement of the server data.
	 */
	public static class UnitRequirement implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One units full info of the server data.
	 */
	public static class UnitsFullInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One units info of the server data.
	 */
	public static class UnitsInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
