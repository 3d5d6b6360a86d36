/*
 * Carries the upgrade screen in the same shape as the recruit entity: resources, unit groups and
 * barracks type, read through the same shared interfaces, but with no under-attack flag. Its
 * UnitsItem uses maxToUpgrade and canUpgrade in place of the recruit fields and carries a
 * SourceUnitsItem array. Both item types expose stats through UnitInfo; neither keeps
 * requirements, so getRequirements returns null in both.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksUpgradeEntity extends BaseEntity implements
		BarracksRecruitUpgradeEntity {

	private static final long serialVersionUID = -5481116315876524931L;
	public AvailableResources availableResources;
	public GroupsItem[] groups;
	public int barrackType;

	/**
	 * Returns the groups array itself as the interface array type; through array covariance,
	 * storing a different group type into it throws ArrayStoreException.
	 */
	@Override
	public BarracksRecruitUpgradeUnitGroup[] getUnitGroups() {
		return groups;
	}

	@Override
	public BarracksRecruitUpgradeAvailableResources getAvailableResources() {
		return availableResources;
	}

	/**
	 * Separate from the recruit entity's AvailableResources despite identical fields, with its own
	 * serialVersionUID; only wood and iron pass through the interface.
	 */
	public static class AvailableResources implements
			BarracksRecruitUpgradeAvailableResources {

		private static final long serialVersionUID = -895806179130590112L;
		public int population;
		public long wood;
		public long iron;
		public long gold;

		@Override
		public long getWood() {
			return wood;
		}

		@Override
		public long getIron() {
			return iron;
		}
	}

	public static class GroupsItem implements BarracksRecruitUpgradeUnitGroup {

		private static final long serialVersionUID = 4224197041389866791L;
		public UnitsItem[] units;
		public int maxTrainings;
		public int availableTrainings;
		public int unitsPerTraining;
		public int maxUnits;
		public int availableUnits;

		@Override
		public BarracksRecruitUpgradeUnitGroupItem[] getUnits() {
			return units;
		}

		@Override
		public int getMaxTrainings() {
			return maxTrainings;
		}

		@Override
		public int getAvailableTrainings() {
			return availableTrainings;
		}

		@Override
		public int getUnitsPerTraining() {
			return unitsPerTraining;
		}

		@Override
		public int getMaxUnits() {
			return maxUnits;
		}

		@Override
		public int getAvailableUnits() {
			return availableUnits;
		}

		/**
		 * Implements both the group-item interface and UnitInfo, like its recruit counterpart, but
		 * has no wood, iron or population fields of its own.
		 */
		public static class UnitsItem implements
				BarracksRecruitUpgradeUnitGroupItem, UnitInfo {

			private static final long serialVersionUID = 3626259467472572620L;
			public String id;
			public String name;
			public int maxToUpgrade;
			public int maxFromProvince;
			public String description;
			/**
			 * Each entry carries its own wood and iron costs, which this item lacks.
			 */
			public SourceUnitsItem[] sourceUnits;
			public boolean isSufficientResources;
			/**
			 * Boxed elements; an entry may be null, unlike an int.
			 */
			public Integer[] insufficientResourceTypes;
			public String trainingTimePerGroup;
			public boolean canUpgrade;
			public int attack;
			public int hitPoints;
			public double speed;
			public int carryingCapacity;
			public double pillageStrength;
			public double upkeep;

			/**
			 * Serializable and UnitInfo at once, so a source unit can be read with the same stat
			 * getters as the item it belongs to.
			 */
			public static class SourceUnitsItem implements Serializable,
					UnitInfo {

				private static final long serialVersionUID = 9079927926179817440L;
				public int maxAvailable;
				public int attack;
				public double upkeep;
				public int hitPoints;
				public double speed;
				public int carryingCapacity;
				public double pillageStrength;
				public String id;
				public String name;
				public String description;
				public long wood;
				public long iron;

				/**
				 * Always null: this type keeps no requirements, so UnitInfo callers must check
				 * before iterating.
				 */
				@Override
				public Serializable[] getRequirements() {
					return null;
				}

				@Override
				public String getName() {
					return name;
				}

				@Override
				public String getDescription() {
					return description;
				}

				@Override
				public double getUpkeep() {
					return upkeep;
				}

				@Override
				public int getAttack() {
					return attack;
				}

				@Override
				public int getHitPoints() {
					return hitPoints;
				}

				@Override
				public double getSpeed() {
					return speed;
				}

				@Override
				public int getCarryingCapacity() {
					return carryingCapacity;
				}

				@Override
				public double getPillageStrength() {
					return pillageStrength;
				}
			}

			/**
			 * Also null; unlike the recruit UnitsItem there is no requirements field to return.
			 */
			@Override
			public Serializable[] getRequirements() {
				return null;
			}

			@Override
			public double getUpkeep() {
				return upkeep;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public String getDescription() {
				return description;
			}

			@Override
			public int getAttack() {
				return attack;
			}

			@Override
			public int getHitPoints() {
				return hitPoints;
			}

			@Override
			public double getSpeed() {
				return speed;
			}

			@Override
			public int getCarryingCapacity() {
				return carryingCapacity;
			}

			@Override
			public double getPillageStrength() {
				return pillageStrength;
			}
		}
	}
}
