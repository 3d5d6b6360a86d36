/*
 * Carries the battle simulator answer: DefaultParameters with terrains, formations, requirements,
 * general skills, unit stats and parameter names; a SideInfo for the attacker and one for the
 * defender; and a list of earlier Simulation results. Each SideInfo holds an ArmyInfo whose
 * UnitsInfo entries give field and garrison counts per unit type. DefaultParameters.unitsInfo
 * gives per-type stats in UnitsFullInfo, and both kinds carry a String type. ArmyInfo is also held
 * by ArmyInfoEntity for one side's army. All nested types implement Serializable, so the whole
 * graph can be written with the entity. Fields stay null or zero until their setters run.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the simulator data.
 */
public class SimulatorEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared setup returned by getParameters; null until setParameters runs.
	 */
	public DefaultParameters parameters;
	public SideInfo attacker;
	public SideInfo defender;

	/**
	 * One army info of the server data.
	 */
	public static class ArmyInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * One entry per unit type in this army. getUnits returns this array itself, so edits by a
		 * caller show up in the entity.
		 */
		public UnitsInfo[] units;

		/**
		 * The army totals are longs, unlike the int or double per-unit values in UnitsFullInfo. A
		 * total of 3,000,000,000 fits here but is past the int maximum of 2,147,483,647.
		 */
		private long pillageStrength;

		public long getPillageStrength() {
			return pillageStrength;
		}

		public void setPillageStrength(long pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		private long goldCapacity;

		public long getGoldCapacity() {
			return goldCapacity;
		}

		public void setGoldCapacity(long goldCapacity) {
			this.goldCapacity = goldCapacity;
		}

		private long carryingCapacity;

		public long getCarryingCapacity() {
			return carryingCapacity;
		}

		public void setCarryingCapacity(long carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public void setUnits(UnitsInfo[] units) {
			this.units = units;
		}

		private long goldEquivalent;

		public long getGoldEquivalent() {
			return goldEquivalent;
		}

		public void setGoldEquivalent(long goldEquivalent) {
			this.goldEquivalent = goldEquivalent;
		}

		public UnitsInfo[] getUnits() {
			return units;
		}
	}

	/**
	 * One default parameters of the server data.
	 */
	public static class DefaultParameters implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each Terrain and Formation pairs a String id with a name, so code can show the name and
		 * keep the id. Both arrays are null until set.
		 */
		public SimulatorEntity.Terrain[] terrains;
		public SimulatorEntity.Formation[] formations;

		public void setTerrains(SimulatorEntity.Terrain[] terrains) {
			this.terrains = terrains;
		}

		public void setFormations(SimulatorEntity.Formation[] formations) {
			this.formations = formations;
		}

		/**
		 * Bundles the max and required limits, both as flat maps and as arrays per fortress level.
		 */
		private Requirements requirements;

		public Requirements getRequirements() {
			return requirements;
		}

		public void setRequirements(Requirements requirements) {
			this.requirements = requirements;
		}

		private GeneralSkill[] generalSkills;

		public GeneralSkill[] getGeneralSkills() {
			return generalSkills;
		}

		public void setGeneralSkills(GeneralSkill[] generalSkills) {
			this.generalSkills = generalSkills;
		}

		/**
		 * Named unitsInfo but holds UnitsFullInfo stats, a different type from the UnitsInfo
		 * counts in ArmyInfo.units.
		 */
		private UnitsFullInfo[] unitsInfo;

		public UnitsFullInfo[] getUnitsInfo() {
			return unitsInfo;
		}

		public void setUnitsInfo(UnitsFullInfo[] unitsInfo) {
			this.unitsInfo = unitsInfo;
		}

		public SimulatorEntity.Formation[] getFormations() {
			return formations;
		}

		public SimulatorEntity.Terrain[] getTerrains() {
			return terrains;
		}

		/** The attacker's parameter names by parameter id (the server's "attacker"). */
		private HashMap<String, String> attacker;

		public HashMap<String, String> getAttackerParameterNames() {
			return attacker;
		}

		public void setAttacker(HashMap<String, String> attacker) {
			this.attacker = attacker;
		}

		/** The defender's parameter names by parameter id (the server's "defender"). */
		private HashMap<String, String> defender;

		public HashMap<String, String> getDefenderParameterNames() {
			return defender;
		}

		public void setDefender(HashMap<String, String> defender) {
			this.defender = defender;
		}
	}

	/**
	 * One formation of the server data.
	 */
	public static class Formation implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * String ids here, as in Terrain and GeneralSkill, while GeneralInfo and Simulation use
		 * int ids. Compare these ids with equals, not ==.
		 */
		public String id;
		public String name;

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * One general info of the server data.
	 */
	public static class GeneralInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		/**
		 * Public HashMap fields reached through getters typed as Map. The setters accept only a
		 * HashMap, so a caller holding another Map type must copy it into a HashMap first.
		 */
		public HashMap<String, String> skills;
		public HashMap<String, String> talents;
		public String img;
		public boolean isEmperor;
		public boolean isHeir;
		public int level;
		public int experience;
		public int loyalty;

		public void setId(int id) {
			this.id = id;
		}

		/** The general's skill levels by skill id (the server's "skills"). */
		public Map<String, String> getOffensiveSkills() {
			return skills;
		}

		public void setOffensiveSkills(HashMap<String, String> skills) {
			this.skills = skills;
		}

		/** The general's talents by skill id (the server's "talents"). */
		public Map<String, String> getDefensiveSkills() {
			return talents;
		}

		public void setDefensiveSkills(HashMap<String, String> talents) {
			this.talents = talents;
		}

		public int getExperience() {
			return experience;
		}

		public void setExperience(int experience) {
			this.experience = experience;
		}

		public int getLoyalty() {
			return loyalty;
		}

		public void setLoyalty(int loyalty) {
			this.loyalty = loyalty;
		}

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setEmperor(boolean isEmperor) {
			this.isEmperor = isEmperor;
		}

		public void setHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		private String rarity;

		public String getRarity() {
			return rarity;
		}

		public void setRarity(String rarity) {
			this.rarity = rarity;
		}

		public int getId() {
			return id;
		}

		public int getLevel() {
			return level;
		}

		public boolean isEmperor() {
			return isEmperor;
		}

		public boolean isHeir() {
			return isHeir;
		}

		public String getImg() {
			return img;
		}

		/**
		 * A separate field from img. setImg fills img for getImg, and setImage fills image for
		 * getImage, so read with the getter that matches the setter that was used.
		 */
		private String image;

		public void setImage(String image) {
			this.image = image;
		}

		public String getImage() {
			return image;
		}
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
		/**
		 * The wildcard types let callers read values as Integer but not put entries through this
		 * reference, except null. get on a missing key returns null, and unboxing that into an int
		 * throws NullPointerException. There are no setters, so both maps are assigned directly.
		 */
		public Map<? extends String,? extends Integer> levels;
		public Map<? extends String,? extends Integer> talentInfo;

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setInPercentage(boolean inPercentage) {
			this.inPercentage = inPercentage;
		}

		public String getDescription() {
			return description;
		}

		public Map<? extends String,? extends Integer> getLevels() {
			return levels;
		}

		/** The skill's talent values by talent key (the server's "talentInfo"). */
		public Map<? extends String,? extends Integer> getTalents() {
			return talentInfo;
		}

		public String getName() {
			return name;
		}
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

		/**
		 * Arrays of RequirementsByFortess, each wrapping one values map. getMaxByFortressLevel and
		 * getRequiredByFortressLevel return these arrays themselves.
		 */
		private RequirementsByFortess[] maxByFortressLevel;

		public RequirementsByFortess[] getMaxByFortressLevel() {
			return maxByFortressLevel;
		}

		public void setMaxByFortressLevel(RequirementsByFortess[] maxByFortressLevel) {
			this.maxByFortressLevel = maxByFortressLevel;
		}

		private RequirementsByFortess[] requiredByFortressLevel;

		public RequirementsByFortess[] getRequiredByFortressLevel() {
			return requiredByFortressLevel;
		}

		public void setRequiredByFortressLevel(RequirementsByFortess[] requiredByFortressLevel) {
			this.requiredByFortressLevel = requiredByFortressLevel;
		}

		/** Highest allowed value by parameter id (the server's "max", without "byFortressLevel"). */
		private HashMap<String, Integer> max;

		public HashMap<String, Integer> getMaxValues() {
			return max;
		}

		public void setMax(HashMap<String, Integer> max) {
			this.max = max;
		}

		/** Lowest required value by parameter id (the server's "required", without "byFortressLevel"). */
		private HashMap<String, Integer> required;

		public HashMap<String, Integer> getMinValues() {
			return required;
		}

		public void setRequired(HashMap<String, Integer> required) {
			this.required = required;
		}

		/**
		 * A public field separate from requiredByFortressLevel above. getRequiredByFortressLevel
		 * and its setter use the private field, not this one.
		 */
		public SimulatorEntity.RequirementsByFortess[] requiredByFortess;
	}

	/**
	 * One requirements by fortess of the server data.
	 */
	public static class RequirementsByFortess implements Serializable {

		private static final long serialVersionUID = 1L;

		/** Value per unit or parameter name at this fortress level. */
		private HashMap<String, Integer> values;

		/**
		 * Returns the map itself. get on an absent key gives null, and assigning that to an int
		 * throws NullPointerException, so use getOrDefault(key, 0) or a null check.
		 */
		public HashMap<String, Integer> getValues() {
			return values;
		}

		public void setValues(HashMap<String, Integer> values) {
			this.values = values;
		}
	}

	/**
	 * One side info of the server data.
	 */
	public static class SideInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Read by getArmy. The int armyInfo further down is a different value returned by
		 * getArmyInfo, so getArmy is the call that yields the ArmyInfo.
		 */
		public ArmyInfo army;
		/**
		 * A HashMap keeps no key order, so code that lists these parameters in a fixed order must
		 * sort the keys or follow another list.
		 */
		public HashMap<String, Integer> parameters;

		/**
		 * One parameter of the server data.
		 */
		public static class Parameter implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		public void setArmy(ArmyInfo army) {
			this.army = army;
		}

		public ArmyInfo getArmy() {
			return army;
		}

		/**
		 * Null until setGeneral runs, so callers check it before calling getName or
		 * getOffensiveSkills on it.
		 */
		private GeneralInfo general;

		public GeneralInfo getGeneral() {
			return general;
		}

		public void setGeneral(GeneralInfo general) {
			this.general = general;
		}

		private int userId;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		private String userName;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		private int allianceId;

		public int getAllianceId() {
			return allianceId;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		private String allianceName;

		public String getAllianceName() {
			return allianceName;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		private String avatarUrl;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public HashMap<String, Integer> getParameters() {
			return parameters;
		}

		private int armyInfo;

		public int getArmyInfo() {
			return armyInfo;
		}

		public void setArmyInfo(int armyInfo) {
			this.armyInfo = armyInfo;
		}

		public void setParameters(HashMap<String, Integer> parameters) {
			this.parameters = parameters;
		}

		/**
		 * Separate from userName above; each is filled and read only through its own setter and
		 * getter.
		 */
		private String playerName;

		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}

		public String getPlayerName() {
			return playerName;
		}
	}

	/**
	 * One simulation of the server data.
	 */
	public static class Simulation implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * Kept as a String and returned unchanged; nothing here parses it.
		 */
		private String date;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		/**
		 * Read by isAttackerWinner(). The public field isAttackerWinner at the end of this class
		 * is a different member with the same name, which Java allows for a field and a method.
		 */
		private boolean attackerWinner;

		public boolean isAttackerWinner() {
			return attackerWinner;
		}

		public void setAttackerWinner(boolean attackerWinner) {
			this.attackerWinner = attackerWinner;
		}

		/**
		 * attackerGE and defenderGE are longs, so values above 2,147,483,647 still fit.
		 */
		private long attackerGE;

		public long getAttackerGE() {
			return attackerGE;
		}

		public void setAttackerGE(long attackerGE) {
			this.attackerGE = attackerGE;
		}

		private long defenderGE;

		public long getDefenderGE() {
			return defenderGE;
		}

		public void setDefenderGE(long defenderGE) {
			this.defenderGE = defenderGE;
		}

		public boolean isAttackerWinner;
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

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * One unit requirement of the server data.
	 */
	public static class UnitRequirement implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		/**
		 * Readable through getValue. There is no getId, so the id is read from the public field.
		 */
		public int value;

		public void setId(String id) {
			this.id = id;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * One units full info of the server data.
	 */
	public static class UnitsFullInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Public and also returned by getType. UnitsInfo carries a String type as well.
		 */
		public String type;
		private String name;
		private int attack;
		private int hitPoints;
		private double speed;
		private int carryingCapacity;
		private double pillageStrength;
		private double upkeep;
		/**
		 * An int, while ArmyInfo.goldEquivalent is a long. Adding per-unit values into an int can
		 * overflow: 30,000 units at 100,000 each give 3,000,000,000, past the int maximum, so a
		 * sum belongs in a long.
		 */
		private int goldEquivalent;
		/**
		 * Null until setRequirements runs; getRequirements returns the array itself.
		 */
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

		public double getSpeed() {
			return speed;
		}

		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public double getPillageStrength() {
			return pillageStrength;
		}

		public double getUpkeep() {
			return upkeep;
		}

		public int getGoldEquivalent() {
			return goldEquivalent;
		}

		public UnitRequirement[] getRequirements() {
			return requirements;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setName(String name) {
			this.name = name;
		}

		private String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setAttack(int attack) {
			this.attack = attack;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		public void setGoldEquivalent(int goldEquivalent) {
			this.goldEquivalent = goldEquivalent;
		}

		public void setRequirements(UnitRequirement[] requirements) {
			this.requirements = requirements;
		}
	}

	/**
	 * One units info of the server data.
	 */
	public static class UnitsInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		/**
		 * Field and garrison counts are kept apart, and nothing in this class adds them together.
		 */
		private int fieldCount;
		private int garrisonCount;

		public int getFieldCount() {
			return fieldCount;
		}

		public int getGarrisonCount() {
			return garrisonCount;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setFieldCount(int fieldCount) {
			this.fieldCount = fieldCount;
		}

		public void setGarrisonCount(int garrisonCount) {
			this.garrisonCount = garrisonCount;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * One parameter of the server data.
	 */
	public static class Parameter implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Takes a SideInfo, unlike DefaultParameters.setAttacker, which takes a HashMap of names; the
	 * two methods share only the name.
	 */
	public void setAttacker(SideInfo attacker) {
		this.attacker = attacker;
	}

	public void setDefender(SideInfo defender) {
		this.defender = defender;
	}

	public void setParameters(DefaultParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Earlier simulation entries. Null until setSimulations runs, and getSimulations returns the
	 * array itself.
	 */
	private Simulation[] simulations;

	public Simulation[] getSimulations() {
		return simulations;
	}

	public void setSimulations(Simulation[] simulations) {
		this.simulations = simulations;
	}

	public SideInfo getAttacker() {
		return attacker;
	}

	public SideInfo getDefender() {
		return defender;
	}

	public DefaultParameters getParameters() {
		return parameters;
	}
}
