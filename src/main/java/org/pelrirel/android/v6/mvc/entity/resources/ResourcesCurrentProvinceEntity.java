/*
 * Holds resource data for the current holding: its type and number, homeless and idle population
 * counts, gold income per hour and per worker, a riot flag and a Resources group. That group holds
 * one Resource record each for stone, wood and iron, with level, workers, capacity and income
 * values.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesCurrentProvinceEntity extends BaseEntity {

	private static final long serialVersionUID = -1296305061491376335L;

	public static class Resources implements Serializable {

		private static final long serialVersionUID = -8747339684073389279L;

		/**
		 * Does not implement ResourceStock, unlike the stock classes of the all-provinces entity,
		 * so it cannot be passed where that interface is expected.
		 */
		public static class Resource implements Serializable {

			private static final long serialVersionUID = -2092668271921137524L;

			public int level;

			public int workerCount;

			/**
			 * Stored as given, not computed from workerCount and incomePerWorker, so nothing here
			 * keeps the three consistent.
			 */
			public int incomePerHour;

			public double incomePerWorker;

			public int incomeModifier;

			public int capacity;

			/**
			 * Several readers are aliases: getWorkers returns workerCount, getProductionRate
			 * incomePerWorker, getIncome incomePerHour, and getBonus and getIncomeModifier both
			 * return incomeModifier.
			 */
			public int getWorkers() {
				return workerCount;
			}

			public double getProductionRate() {
				return incomePerWorker;
			}

			public int getIncome() {
				return incomePerHour;
			}

			public int getBonus() {
				return incomeModifier;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setWorkerCount(int workerCount) {
				this.workerCount = workerCount;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public void setIncomePerWorker(double incomePerWorker) {
				this.incomePerWorker = incomePerWorker;
			}

			public void setIncomePerHour(int incomePerHour) {
				this.incomePerHour = incomePerHour;
			}

			public void setIncomeModifier(int incomeModifier) {
				this.incomeModifier = incomeModifier;
			}

			public int getCapacity() {
				return capacity;
			}

			public int getLevel() {
				return level;
			}

			public int getIncomeModifier() {
				return incomeModifier;
			}
		}

		public Resource stone;

		public Resource wood;

		public Resource iron;

		public void setWood(Resource wood) {
			this.wood = wood;
		}

		public void setIron(Resource iron) {
			this.iron = iron;
		}

		public void setStone(Resource stone) {
			this.stone = stone;
		}

		public Resource getIron() {
			return iron;
		}

		public Resource getStone() {
			return stone;
		}

		public Resource getWood() {
			return wood;
		}
	}
	
	public int holdingType;
	
	public int holdingNumber;

	public Resources resources;

	public int homelessPopulationCount;

	public int idlePopulationCount;

	public int goldIncomePerHour;

	/**
	 * A double while goldIncomePerHour is an int, mirroring the per-resource pair; neither is
	 * derived from the other here.
	 */
	public double goldIncomePerWorker;

	/**
	 * Set through setRiot and read through getIsRiot.
	 */
	public boolean isRiot;

	public void setHoldingNumber(int holdingNumber) {
		this.holdingNumber = holdingNumber;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public void setRiot(boolean isRiot) {
		this.isRiot = isRiot;
	}

	public void setIdlePopulationCount(int idlePopulationCount) {
		this.idlePopulationCount = idlePopulationCount;
	}

	public void setHomelessPopulationCount(int homelessPopulationCount) {
		this.homelessPopulationCount = homelessPopulationCount;
	}

	public void setGoldIncomePerWorker(double goldIncomePerWorker) {
		this.goldIncomePerWorker = goldIncomePerWorker;
	}

	public void setGoldIncomePerHour(int goldIncomePerHour) {
		this.goldIncomePerHour = goldIncomePerHour;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public Resources getResources() {
		return resources;
	}

	public int getIdlePopulationCount() {
		return idlePopulationCount;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public int getHoldingNumber() {
		return holdingNumber;
	}

	public int getHomelessPopulationCount() {
		return homelessPopulationCount;
	}

	public int getGoldIncomePerHour() {
		return goldIncomePerHour;
	}

	public double getGoldIncomePerWorker() {
		return goldIncomePerWorker;
	}

	public boolean getIsRiot() {
		return isRiot;
	}
}
