/*
 * Holds resource data for every holding: an array of HoldingsItem, each with id, number, type,
 * free population, a riot flag and a Resources group of wood, stone and iron stocks. Each stock
 * class stores capacity, income modifier and worker count and meets ResourceStock through final
 * getters, returning its own fixed type name. Code can therefore handle the three stocks alike
 * through that interface.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesAllProvincesEntity extends BaseEntity {

	private static final long serialVersionUID = 5469830041910550618L;

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1586396884703335157L;

		public static class Resources implements Serializable {

			private static final long serialVersionUID = 6193178355704693668L;

			/**
			 * Wood, Stone and Iron have the same fields and differ only in the string
			 * getResourceType returns; the interface reads capacity and worker count but not
			 * incomeModifier, which has its own getter.
			 */
			public static class Wood implements Serializable, ResourceStock {

				private static final long serialVersionUID = 2269291217446301925L;

				public int capacity;

				public int incomeModifier;

				public int workerCount;

				@Override
				public final int getCapacity() { return capacity; }

				@Override
				public final int getWorkerCount() { return workerCount; }

				/**
				 * The type name is a fixed literal, not a field, so it never changes and is not
				 * serialized.
				 */
				@Override
				public final String getResourceType() { return "wood"; }

				public void setCapacity(int capacity) {
					this.capacity = capacity;
				}

				public void setWorkerCount(int workerCount) {
					this.workerCount = workerCount;
				}

				public void setIncomeModifier(int incomeModifier) {
					this.incomeModifier = incomeModifier;
				}

				public int getIncomeModifier() {
					return incomeModifier;
				}
			}

			public static class Stone implements Serializable, ResourceStock{

				private static final long serialVersionUID = -1699001747335343474L;

				public int capacity;

				public int incomeModifier;

				public int workerCount;

				@Override
				public final int getCapacity() { return capacity; }

				@Override
				public final int getWorkerCount() { return workerCount; }

				@Override
				public final String getResourceType() { return "stone"; }

				public void setCapacity(int capacity) {
					this.capacity = capacity;
				}

				public void setWorkerCount(int workerCount) {
					this.workerCount = workerCount;
				}

				public void setIncomeModifier(int incomeModifier) {
					this.incomeModifier = incomeModifier;
				}

				public int getIncomeModifier() {
					return incomeModifier;
				}
			}

			public static class Iron implements Serializable, ResourceStock {

				private static final long serialVersionUID = 3472925005118776420L;

				public int capacity;

				public int incomeModifier;

				public int workerCount;

				@Override
				public final int getCapacity() { return capacity; }

				@Override
				public final int getWorkerCount() { return workerCount; }

				@Override
				public final String getResourceType() { return "iron"; }

				public void setCapacity(int capacity) {
					this.capacity = capacity;
				}

				public void setWorkerCount(int workerCount) {
					this.workerCount = workerCount;
				}

				public void setIncomeModifier(int incomeModifier) {
					this.incomeModifier = incomeModifier;
				}

				public int getIncomeModifier() {
					return incomeModifier;
				}
			}

			/**
			 * Each stock reference stays null until set, so reading its fields before a check
			 * throws NullPointerException.
			 */
			public Wood wood;

			public Stone stone;

			public Iron iron;

			public void setWood(Wood wood) {
				this.wood = wood;
			}

			public void setIron(Iron iron) {
				this.iron = iron;
			}

			public void setStone(Stone stone) {
				this.stone = stone;
			}
		}

		public int id;

		/**
		 * number and type are plain ints stored as given; nothing here checks them against id or
		 * other holdings.
		 */
		public int number;

		public int type;

		public Resources resources;

		public int freePopulation;

		/**
		 * Its setter is setInRiot, without the is prefix, and no getter is defined, so readers use
		 * the field.
		 */
		public boolean isInRiot;

		public void setId(int id) {
			this.id = id;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setInRiot(boolean isInRiot) {
			this.isInRiot = isInRiot;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setFreePopulation(int freePopulation) {
			this.freePopulation = freePopulation;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public int getFreePopulation() {
			return freePopulation;
		}

		public int getNumber() {
			return number;
		}
	}

	public HoldingsItem[] holdings;

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}
}
