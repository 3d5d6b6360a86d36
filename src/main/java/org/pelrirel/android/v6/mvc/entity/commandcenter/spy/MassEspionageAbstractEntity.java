/*
 * Carries a mass-espionage result in two public fields: a Resources set of four int amounts and an
 * array of TotalArmyItem unit rows, each with a plain getter and setter. TotalArmyItem implements
 * both IUnits and ZennoVoInfo, so one unit row can be passed to code that reads either interface.
 * Its overrides are final and only return stored fields. Several interface getters share one
 * field, so a single setter can change what both interfaces report.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

/**
 * Common base of the player and alliance mass-espionage results: the spied resources and the
 * total army found.
 */
public class MassEspionageAbstractEntity extends BaseEntity {

	/**
	 * A fixed serialVersionUID keeps serialized copies loadable across changes to the class, as
	 * long as this value stays the same.
	 */
	private static final long serialVersionUID = 1L;

	public Resources resources;
	/**
	 * totalArmy is null until setTotalArmy is called. The setter keeps the caller's array
	 * reference, so changes to its elements show through this entity.
	 */
	public TotalArmyItem[] totalArmy;

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public TotalArmyItem[] getTotalArmy() {
		return totalArmy;
	}

	public void setTotalArmy(TotalArmyItem[] totalArmy) {
		this.totalArmy = totalArmy;
	}

	/**
	 * A unit row shown through ZennoVoInfo. The report getters return this unit's stats:
	 * getOwnerName gives type, getOwnerId gives count and getTargetId gives attack.
	 */
	public static class TotalArmyItem implements Serializable, IUnits,
			ZennoVoInfo {

		private static final long serialVersionUID = 7279511910149498846L;
		public int count;
		public int attack;
		public String name;
		public int hitPoints;
		public int carryingCapacity;
		public double speed;
		public double pillageStrength;
		public double upkeep;
		public String description;
		public String type;

		/**
		 * Selection state lives only on the client. It is not filled with the unit stats and
		 * changes only through setSelected.
		 */
		private boolean isSelected;

		@Override
		public final String getOwnerName() {
			return type;
		}

		@Override
		public final int getOwnerId() {
			return count;
		}

		/**
		 * The other ZennoVoInfo getters also return unit stats rather than report data.
		 * getTargetName gives name, getSpiesSent gives hitPoints, getSuccessRate gives speed and
		 * getCasualties gives carryingCapacity. getLosses gives pillageStrength, getDefense gives
		 * upkeep and getReportDate gives description.
		 */
		@Override
		public final String getTargetName() {
			return name;
		}

		/**
		 * isSelected is not transient, so a serialized copy of the row keeps the current
		 * selection.
		 */
		@Override
		public final boolean isSelected() {
			return isSelected;
		}

		@Override
		public final void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public final int getTargetId() {
			return attack;
		}

		@Override
		public final int getSpiesSent() {
			return hitPoints;
		}

		@Override
		public final double getSuccessRate() {
			return speed;
		}

		@Override
		public final int getCasualties() {
			return carryingCapacity;
		}

		@Override
		public final double getLosses() {
			return pillageStrength;
		}

		@Override
		public final double getDefense() {
			return upkeep;
		}

		@Override
		public final String getReportDate() {
			return description;
		}

		/**
		 * getCount returns the same count as getOwnerId, and getType returns the same type as
		 * getOwnerName. For example, after setCount(40), both getCount() and getOwnerId() return
		 * 40.
		 */
		@Override
		public final int getCount() {
			return count;
		}

		@Override
		public final String getType() {
			return type;
		}

		public final void setCount(int count) {
			this.count = count;
		}

		public final void setAttack(int attack) {
			this.attack = attack;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		public final void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public final void setSpeed(double speed) {
			this.speed = speed;
		}

		public final void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public final void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Amounts are int here, while ZennoVoEntity.Holding.Resources stores them as long.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = -8239380139920697590L;
		public int wood;
		public int stone;
		public int iron;
		public int gold;

		/**
		 * The Resources setters store each amount as given, with no range check, so negative
		 * values are accepted.
		 */
		public final void setWood(int wood) {
			this.wood = wood;
		}

		public final void setStone(int stone) {
			this.stone = stone;
		}

		public final void setIron(int iron) {
			this.iron = iron;
		}

		public final void setGold(int gold) {
			this.gold = gold;
		}

		public final int getWood() {
			return wood;
		}

		public final int getStone() {
			return stone;
		}

		public final int getIron() {
			return iron;
		}

		public final int getGold() {
			return gold;
		}
	}
}
