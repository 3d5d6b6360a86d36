/*
 * Lists house holdings as an array of HoldingsItem, each with an id, a type, a count, the current
 * population, a population limit and a reachingLimitAfter string.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HousesEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = 8391052099492870415L;
	public HoldingsItem[] holdings;

	/**
	 * Every field has a setter, but getters exist only for id, limit, population and type; number
	 * and reachingLimitAfter are read through their public fields.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1670567260857875653L;
		public int number;
		public int limit;
		public int population;
		/**
		 * Kept as text rather than a number or time type, so no arithmetic is done on it here.
		 */
		public String reachingLimitAfter;
		public int type;
		public int id;

		public void setId(int id) {
			this.id = id;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}

		public void setReachingLimitAfter(String reachingLimitAfter) {
			this.reachingLimitAfter = reachingLimitAfter;
		}

		public int getId() {
			return id;
		}

		public int getLimit() {
			return limit;
		}

		public int getPopulation() {
			return population;
		}

		public int getType() {
			return type;
		}
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}
}
