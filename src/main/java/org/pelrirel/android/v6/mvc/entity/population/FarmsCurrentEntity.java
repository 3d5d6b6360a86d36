package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The entity class for the farms.
 * 
 * @see org.pelrirel.android.v6.mvc.entity.BaseEntity
 */
public class FarmsCurrentEntity extends BaseEntity {

	/**
	 * For different versions of this class.
	 */
	private static final long serialVersionUID = -3499461432714588415L;

	/**
	 * The class that contains the itemBonusPercent and itemBonusTimeLeft
	 * fields.
	 * 
	 */
	public static class ItemBonus implements Serializable {
		/**
		 * Plain int with no bounds check, so any value the setter receives is kept, including
		 * negatives. An unset field reads as 0.
		 */
		private int itemBonusPercent;
		/**
		 * Reads as 0 when never set, the same as an explicit 0.
		 */
		private int itemBonusTimeLeft;

		/**
		 * @return the itemBonusPercent
		 */
		public final int getItemBonusPercent() {
			return itemBonusPercent;
		}

		/**
		 * @return the itemBonusTimeLeft
		 */
		public final int getItemBonusTimeLeft() {
			return itemBonusTimeLeft;
		}

		/**
		 * @param itemBonusPercent
		 *            the itemBonusPercent to set
		 */
		public final void setItemBonusPercent(int itemBonusPercent) {
			this.itemBonusPercent = itemBonusPercent;
		}

		/**
		 * @param itemBonusTimeLeft
		 *            the itemBonusTimeLeft to set
		 */
		public final void setItemBonusTimeLeft(int itemBonusTimeLeft) {
			this.itemBonusTimeLeft = itemBonusTimeLeft;
		}

		private int percent;

		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}

		private int timeLeft;

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * The class that contains the bossBonusPercent and bossBonusTimeLeft
	 * fields.
	 * 
	 */
	public static class BossBonus implements Serializable {

		private int bossBonusPercent;
		private int bossBonusTimeLeft;

		/**
		 * @return the bossBonusPercent
		 */
		public final int getBossBonusPercent() {
			return bossBonusPercent;
		}

		/**
		 * @return the bossBonusTimeLeft
		 */
		public final int getBossBonusTimeLeft() {
			return bossBonusTimeLeft;
		}

		/**
		 * @param bossBonusPercent
		 *            the bossBonusPercent to set
		 */
		public final void setBossBonusPercent(int bossBonusPercent) {
			this.bossBonusPercent = bossBonusPercent;
		}

		/**
		 * @param bossBonusTimeLeft
		 *            the bossBonusTimeLeft to set
		 */
		public final void setBossBonusTimeLeft(int bossBonusTimeLeft) {
			this.bossBonusTimeLeft = bossBonusTimeLeft;
		}

		private int percent;

		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}

		private int timeLeft;

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * Null until setItemBonus is called, so callers must check it before reading its percent or
	 * time left.
	 */
	private ItemBonus itemBonus;
	/**
	 * Follows the same null rule as itemBonus. This is the BossBonus nested in this class, a
	 * distinct type from the Houses class of the same name.
	 */
	private BossBonus bossBonus;
	private int populationFromMigration;
	/**
	 * A single signed int. Nothing here splits or clamps it, so a negative value passes through
	 * unchanged.
	 */
	private int importExport;

	/**
	 * Kept apart from capacity, and this class enforces no relation between the two.
	 */
	private int totalCapacity;
	/**
	 * Nothing checks currentPopulation against this value, so the entity can hold a population
	 * above it.
	 */
	private int maximumPossiblePopulation;
	private int populationGrowthPerHour;
	/**
	 * Stored as given, not computed from the growth and loss fields. For example, growth 120 and
	 * losses 20 do not force 100 here.
	 */
	private int totalGrowthPerHour;
	private int populationLossesPerHour;
	private int currentPopulation;
	private int capacity;

	/**
	 * False when never set. It is read through isMaxLevel() and written through setMaxLevel().
	 */
	private boolean isMaxLevel;

	/**
	 * @return the bossBonus
	 */
	public final BossBonus getBossBonus() {
		// Returns the stored object itself, so changes made through it show up in this entity.
		return bossBonus;
	}

	/**
	 * @return the capacity
	 */
	public final int getCapacity() {
		return capacity;
	}

	/**
	 * @return the currentPopulation
	 */
	public final int getCurrentPopulation() {
		return currentPopulation;
	}

	/**
	 * @return the importExport
	 */
	public final int getImportExport() {
		return importExport;
	}

	/**
	 * @return the itemBonus
	 */
	public final ItemBonus getItemBonus() {
		// May return null, following the same rule as the itemBonus field.
		return itemBonus;
	}

	/**
	 * @return the maximumPossiblePopulation
	 */
	public final int getMaximumPossiblePopulation() {
		return maximumPossiblePopulation;
	}

	/**
	 * @return the populationFromMigration
	 */
	public final int getPopulationFromMigration() {
		return populationFromMigration;
	}

	/**
	 * @return the populationGrowthPerHour
	 */
	public final int getPopulationGrowthPerHour() {
		return populationGrowthPerHour;
	}

	/**
	 * @return the populationLossesPerHour
	 */
	public final int getPopulationLossesPerHour() {
		return populationLossesPerHour;
	}

	/**
	 * @return the totalCapacity
	 */
	public final int getTotalCapacity() {
		return totalCapacity;
	}

	/**
	 * @return the totalGrowthPerHour
	 */
	public final int getTotalGrowthPerHour() {
		return totalGrowthPerHour;
	}

	/**
	 * @return the isMaxLevel
	 */
	public final boolean isMaxLevel() {
		// Returns false when the value was never set.
		return isMaxLevel;
	}

	/**
	 * @param bossBonus
	 *            the bossBonus to set
	 */
	public final void setBossBonus(BossBonus bossBonus) {
		this.bossBonus = bossBonus;
	}

	/**
	 * @param capacity
	 *            the capacity to set
	 */
	public final void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * @param currentPopulation
	 *            the currentPopulation to set
	 */
	public final void setCurrentPopulation(int currentPopulation) {
		this.currentPopulation = currentPopulation;
	}

	/**
	 * @param importExport
	 *            the importExport to set
	 */
	public final void setImportExport(int importExport) {
		this.importExport = importExport;
	}

	/**
	 * @param isMaxLevel
	 *            the isMaxLevel to set
	 */
	public final void setMaxLevel(boolean isMaxLevel) {
		this.isMaxLevel = isMaxLevel;
	}

	/**
	 * @param itemBonus
	 *            the itemBonus to set
	 */
	public final void setItemBonus(ItemBonus itemBonus) {
		this.itemBonus = itemBonus;
	}

	/**
	 * @param maximumPossiblePopulation
	 *            the maximumPossiblePopulation to set
	 */
	public final void setMaximumPossiblePopulation(
			int maximumPossiblePopulation) {
		this.maximumPossiblePopulation = maximumPossiblePopulation;
	}

	/**
	 * @param populationFromMigration
	 *            the populationFromMigration to set
	 */
	public final void setPopulationFromMigration(int populationFromMigration) {
		this.populationFromMigration = populationFromMigration;
	}

	/**
	 * @param populationGrowthPerHour
	 *            the populationGrowthPerHour to set
	 */
	public final void setPopulationGrowthPerHour(int populationGrowthPerHour) {
		this.populationGrowthPerHour = populationGrowthPerHour;
	}

	/**
	 * @param populationLossesPerHour
	 *            the populationLossesPerHour to set
	 */
	public final void setPopulationLossesPerHour(int populationLossesPerHour) {
		this.populationLossesPerHour = populationLossesPerHour;
	}

	/**
	 * @param totalCapacity
	 *            the totalCapacity to set
	 */
	public final void setTotalCapacity(int totalCapacity) {
		this.totalCapacity = totalCapacity;
	}

	/**
	 * @param totalGrowthPerHour
	 *            the totalGrowthPerHour to set
	 */
	public final void setTotalGrowthPerHour(int totalGrowthPerHour) {
		this.totalGrowthPerHour = totalGrowthPerHour;
	}
}
