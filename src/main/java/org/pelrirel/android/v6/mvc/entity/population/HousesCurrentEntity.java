package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The entity class for the houses.
 * 
 * @see org.pelrirel.android.v6.mvc.entity.BaseEntity
 */
public class HousesCurrentEntity extends BaseEntity {

	/**
	 * For different versions of this class.
	 */
	private static final long serialVersionUID = -2748915276737493002L;

	/**
	 * The class that contains the itemBonusPercent and itemBonusTimeLeft
	 * fields.
	 * 
	 */
	public static class ItemBonus implements Serializable {
		/**
		 * Reads as 0 when never set, and no range is enforced.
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
	 * Null until set. This ItemBonus is the type nested here and cannot be assigned from the Farms
	 * class of the same name.
	 */
	private ItemBonus itemBonus;
	/**
	 * Follows the same null rule as itemBonus and is also the type nested in this class.
	 */
	private BossBonus bossBonus;
	/**
	 * Held as text rather than a number and passed on as received. It is null when never set.
	 */
	private String reachingLimitAfter;
	/**
	 * No check ties homelessPopulation or population to this limit.
	 */
	private int populationLimit;
	/**
	 * Defaults to 0. It is not derived from population and populationLimit, so it is not kept
	 * equal to their difference.
	 */
	private int homelessPopulation;
	private int populationGrowthPerHour;
	private int populationFromMigration;
	/**
	 * population and currentPopulation are two separate stored values, and setting one never
	 * changes the other.
	 */
	private int population;
	private int currentPopulation;
	/**
	 * False unless setMaxLevel(true) is called.
	 */
	private boolean isMaxLevel;

	/**
	 * @return the bossBonus
	 */
	public final BossBonus getBossBonus() {
		// Returns the stored reference, possibly null, not a copy.
		return bossBonus;
	}

	/**
	 * @return the currentPopulation
	 */
	public final int getCurrentPopulation() {
		return currentPopulation;
	}

	/**
	 * @return the homelessPopulation
	 */
	public final int getHomelessPopulation() {
		return homelessPopulation;
	}

	/**
	 * @return the itemBonus
	 */
	public final ItemBonus getItemBonus() {
		return itemBonus;
	}

	/**
	 * @return the population
	 */
	public final int getPopulation() {
		return population;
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
	 * @return the populationLimit
	 */
	public final int getPopulationLimit() {
		return populationLimit;
	}

	/**
	 * @return the reachingLimitAfter
	 */
	public final String getReachingLimitAfter() {
		// May be null, so callers that format it need a fallback.
		return reachingLimitAfter;
	}

	/**
	 * @return the isMaxLevel
	 */
	public final boolean isMaxLevel() {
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
	 * @param currentPopulation
	 *            the currentPopulation to set
	 */
	public final void setCurrentPopulation(int currentPopulation) {
		this.currentPopulation = currentPopulation;
	}

	/**
	 * @param homelessPopulation
	 *            the homelessPopulation to set
	 */
	public final void setHomelessPopulation(int homelessPopulation) {
		this.homelessPopulation = homelessPopulation;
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
	 * @param population
	 *            the population to set
	 */
	public final void setPopulation(int population) {
		this.population = population;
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
	 * @param populationLimit
	 *            the populationLimit to set
	 */
	public final void setPopulationLimit(int populationLimit) {
		this.populationLimit = populationLimit;
	}

	/**
	 * @param reachingLimitAfter
	 *            the reachingLimitAfter to set
	 */
	public final void setReachingLimitAfter(String reachingLimitAfter) {
		this.reachingLimitAfter = reachingLimitAfter;
	}

}
