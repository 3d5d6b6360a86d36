package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.io.Serializable;
import java.util.Map;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the simulator data.
 */
public class SimulatorEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Parameter[] parameters;
	public SideInfo attacker;
	public SideInfo defender;

	/**
	 * One army info of the server data.
	 */
	public static class ArmyInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public UnitsInfo[] units;
	}

	/**
	 * One default parameters of the server data.
	 */
	public static class DefaultParameters implements Serializable {

		private static final long serialVersionUID = 1L;

		public SimulatorEntity.Terrain[] terrains;
		public SimulatorEntity.Formation[] formations;
	}

	/**
	 * One formation of the server data.
	 */
	public static class Formation implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String name;
	}

	/**
	 * One general info of the server data.
	 */
	public static class GeneralInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public int skills;
		public int talents;
		public String img;
		public boolean isEmperor;
		public boolean isHeir;
		public int level;
	}

	/**
	 * One general skill of the server data.
	 */
	public static class GeneralSkill implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String name;
		public String description;
		public boolean inPercentage;
		public Map<? extends String,? extends Integer> levels;
		public Map<? extends String,? extends Integer> talentInfo;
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

		public int army;
		public Parameter[] parameters;

		/**
		 * One parameter of the server data.
		 */
		public static class Parameter implements Serializable {

			private static final long serialVersionUID = 1L;
		}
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

		public String id;
		public String name;
	}

	/**
	 * One unit requirement of the server data.
	 */
	public static class UnitRequirement implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public int value;
	}

	/**
	 * One units full info of the server data.
	 */
	public static class UnitsFullInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		private String name;
		private int attack;
		private int hitPoints;
		private int speed;
		private int carryingCapacity;
		private int pillageStrength;
		private int upkeep;
		private int goldEquivalent;
		private UnitRequirement[] requirements;

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public int getAttack() {
			return attack;
		}

		public int getHitPoints() {
			return hitPoints;
		}

		public int getSpeed() {
			return speed;
		}

		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public int getPillageStrength() {
			return pillageStrength;
		}

		public int getUpkeep() {
			return upkeep;
		}

		public int getGoldEquivalent() {
			return goldEquivalent;
		}

		public UnitRequirement[] getRequirements() {
			return requirements;
		}
	}

	/**
	 * One units info of the server data.
	 */
	public static class UnitsInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		private int fieldCount;
		private int garrisonCount;

		public int getFieldCount() {
			return fieldCount;
		}

		public int getGarrisonCount() {
			return garrisonCount;
		}
	}

	/**
	 * One parameter of the server data.
	 */
	public static class Parameter implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
