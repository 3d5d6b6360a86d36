package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesCurrentProvinceEntity extends BaseEntity {

	private static final long serialVersionUID = -1296305061491376335L;

	public static class Resources implements Serializable {

		private static final long serialVersionUID = -8747339684073389279L;

		/**
		 * One shape for all three resources; unlike the all-provinces types, it does not implement
		 * ResourceStock.
		 */
		public static class Resource implements Serializable {

			private static final long serialVersionUID = -2092668271921137524L;

			public int level;

			public int workerCount;

			public int incomePerHour;

			/**
			 * A double, unlike the int incomePerHour, because income per worker can be fractional.
			 */
			public double incomePerWorker;

			public int incomeModifier;

			public int capacity;
		}

		public Resource stone;

		public Resource wood;

		public Resource iron;
	}
	
	public int holdingType;
	
	public int holdingNumber;

	public Resources resources;

	public int homelessPopulationCount;

	public int idlePopulationCount;

	public int goldIncomePerHour;

	public double goldIncomePerWorker;

	public boolean isRiot;

}
