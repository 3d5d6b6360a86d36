/*
 * Carries the last espionage report on one holding: the owning user, whether the mission
 * succeeded, the mission id, and a nested Holding snapshot. Holding groups the target's resources,
 * field army and garrison lists, a general with talents and skills, and the wall, moat and tower
 * levels. Each of these sits in its own Serializable nested class with public fields and setters.
 * The setters only assign and never check or copy the argument, so an array passed in stays shared
 * with the caller.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageLastReportEntity extends BaseEntity {

	/**
	 * Null until it is assigned, either directly or through setHolding.
	 */
	public Holding holding;
	public int userId;
	/**
	 * Public field with no setter. setEspionageSuccessful writes the separate private
	 * espionageSuccessful, so the two flags can differ.
	 */
	public boolean isEspionageSuccessfull;
	public String userName;
	public int missionId;

	/**
	 * Snapshot of the spied holding. Every nested type implements Serializable, and the field
	 * types are Strings, primitives, or those types and arrays of them.
	 */
	public static class Holding implements Serializable {
		public int id;
		public String name;
		public int population;
		public int terrainType;
		public boolean isCastleDestroyed;
		/**
		 * Separate from the private fortressLevel further down. getFortressLevel and
		 * setFortressLevel use that field and never touch this one.
		 */
		public int fortessLevel;
		public boolean isCapital;
		public boolean isPillaged;
		public boolean isBoxed;
		public boolean isGeneralAvailable;
		public Resources resources;
		public FieldArmyItem[] fieldArmy;
		public GarrisonItem[] garrison;
		public General general;
		public DefensiveFacilities defensiveFacilities;

		/**
		 * Has the same fields as GarrisonItem, a unit type string and a count. Because it is a
		 * distinct class, an array of one cannot be assigned to the other's field.
		 */
		public static class FieldArmyItem implements Serializable {
			public int count;
			public String type;

			public void setType(String type) {
				this.type = type;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}

		public static class GarrisonItem implements Serializable {
			public int count;
			public String type;

			public void setType(String type) {
				this.type = type;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}

		/**
		 * Levels of the three defensive structures. Each stays 0 until it is set.
		 */
		public static class DefensiveFacilities implements Serializable {
			public int moatLevel;
			public int towersLevel;
			public int curtainWallLevel;

			public void setCurtainWallLevel(int curtainWallLevel) {
				this.curtainWallLevel = curtainWallLevel;
			}

			public void setMoatLevel(int moatLevel) {
				this.moatLevel = moatLevel;
			}

			public void setTowersLevel(int towersLevel) {
				this.towersLevel = towersLevel;
			}
		}

		/**
		 * Resource amounts found in the holding, one int per resource. Any that are not set stay
		 * 0.
		 */
		public static class Resources implements Serializable {
			public int wood;
			public int iron;
			public int gold;
			public int stone;

			public void setWood(int wood) {
				this.wood = wood;
			}

			public void setIron(int iron) {
				this.iron = iron;
			}

			public void setStone(int stone) {
				this.stone = stone;
			}

			public void setGold(int gold) {
				this.gold = gold;
			}
		}

		/**
		 * Details of the holding's general. type is an int while gender is a String, and talents
		 * and skills are arrays of the nested item classes.
		 */
		public static class General implements Serializable {
			public int level;
			public int stage;
			public String gender;
			public String name;
			public int type;
			public TalentsItem[] talents;
			public SkillsItem[] skills;

			/**
			 * TalentsItem and SkillsItem both carry an id, a name and a description. Only
			 * SkillsItem adds a level.
			 */
			public static class TalentsItem implements Serializable {
				public int id;
				public String description;
				public String name;

				public void setId(int id) {
					this.id = id;
				}

				public void setName(String name) {
					this.name = name;
				}

				public void setDescription(String description) {
					this.description = description;
				}
			}

			public static class SkillsItem implements Serializable {
				public int id;
				public String name;
				public String description;
				public int level;

				public void setId(int id) {
					this.id = id;
				}

				public void setLevel(int level) {
					this.level = level;
				}

				public void setName(String name) {
					this.name = name;
				}

				public void setDescription(String description) {
					this.description = description;
				}
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setStage(int stage) {
				this.stage = stage;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setTalents(TalentsItem[] talents) {
				this.talents = talents;
			}

			public void setSkills(SkillsItem[] skills) {
				this.skills = skills;
			}
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTerrainType(int terrainType) {
			this.terrainType = terrainType;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCapital(boolean isCapital) {
			this.isCapital = isCapital;
		}

		public void setPillaged(boolean isPillaged) {
			this.isPillaged = isPillaged;
		}

		public void setCastleDestroyed(boolean isCastleDestroyed) {
			this.isCastleDestroyed = isCastleDestroyed;
		}

		public void setBoxed(boolean isBoxed) {
			this.isBoxed = isBoxed;
		}

		private int fortressLevel;

		public int getFortressLevel() {
			return fortressLevel;
		}

		public void setFortressLevel(int fortressLevel) {
			this.fortressLevel = fortressLevel;
		}

		public void setGeneralAvailable(boolean isGeneralAvailable) {
			this.isGeneralAvailable = isGeneralAvailable;
		}

		public void setGeneral(General general) {
			this.general = general;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public void setDefensiveFacilities(DefensiveFacilities defensiveFacilities) {
			this.defensiveFacilities = defensiveFacilities;
		}

		public void setGarrison(GarrisonItem[] garrison) {
			this.garrison = garrison;
		}

		public void setFieldArmy(FieldArmyItem[] fieldArmy) {
			this.fieldArmy = fieldArmy;
		}
	}

	/**
	 * Starts false and changes only through setEspionageSuccessful.
	 */
	private boolean espionageSuccessful;

	public boolean isEspionageSuccessful() {
		return espionageSuccessful;
	}

	public void setEspionageSuccessful(boolean espionageSuccessful) {
		this.espionageSuccessful = espionageSuccessful;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Stores the reference as given, so later changes to the passed Holding show through this
	 * entity.
	 */
	public void setHolding(Holding holding) {
		this.holding = holding;
	}
}
