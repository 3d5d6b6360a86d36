/*
 * Carries the recruit screen: available resources, unit groups, the barracks type and an
 * under-attack flag. It implements BarracksRecruitUpgradeEntity, as BarracksUpgradeEntity also
 * does, so both can be read through the same interfaces. Each GroupsItem holds training and unit
 * limits plus its UnitsItem array, and each UnitsItem exposes its stats through UnitInfo. All
 * state lives in public fields, and the getters hand back those same objects rather than copies.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksRecruitEntity extends BaseEntity implements
		BarracksRecruitUpgradeEntity {

	private static final long serialVersionUID = -3715611949120428101L;
	public AvailableResources availableResources;
	public GroupsItem[] groups;
	public int barrackType;
	public boolean isUnderAttack;

	/**
	 * Array covariance lets GroupsItem[] be returned as the interface array type; storing any
	 * other group type into the returned array throws ArrayStoreException.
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
	 * Only wood and iron are reachable through the interface; population and gold need the
	 * concrete type.
	 */
	public static class AvailableResources implements
			BarracksRecruitUpgradeAvailableResources {

		private static final long serialVersionUID = -314998508657267167L;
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

		private static final long serialVersionUID = -5993844385762399451L;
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

		public static class UnitsItem implements
				BarracksRecruitUpgradeUnitGroupItem, UnitInfo {
			
			private static final long serialVersionUID = -5871381385550747406L;
			public String id;
			public String name;
			public int maxToTrain;
			public int maxFromProvince;
			public String description;
			public long wood;
			public long iron;
			public int population;
			public boolean isSufficientResources;
			/**
			 * Boxed Integer elements, so unlike the int fields an entry can be null.
			 */
			public Integer[] insufficientResourceTypes;
			public String trainingTimePerGroup;
			public boolean canTrain;
			public int attack;
			public int hitPoints;
			public double speed;
			public int carryingCapacity;
			public double pillageStrength;
			public double upkeep;
			public RequirementsItem[] requirements;

			/**
			 * A requirement entry as id, level and name; plain fields with no getters.
			 */
			public static class RequirementsItem implements Serializable {
				
				private static final long serialVersionUID = -8935464821321984352L;
				public int id;
				public int level;
				public String name;
			}

			/**
			 * Returns the RequirementsItem array typed as Serializable[]; it is the same array, so
			 * edits show here, and unlike the upgrade items this one is not fixed to null.
			 */
			@Override
			public Serializable[] getRequirements() {
				return requirements;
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
