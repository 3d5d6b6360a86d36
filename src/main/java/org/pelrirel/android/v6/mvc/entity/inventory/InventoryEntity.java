package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the inventory data.
 */
public class InventoryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One chest of the server data.
	 */
	public static class Chest implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		private int level;
		private int bonus;
		private int capacity;
		private int workers;
		private int productionRate;
		private int income;

		public int getLevel() {
			return level;
		}

		public int getBonus() {
			return bonus;
		}

		public int getCapacity() {
			return capacity;
		}

		public int getWorkers() {
			return workers;
		}

		public int getProductionRate() {
			return productionRate;
		}

		public int getIncome() {
			return income;
		}
	}
}
