/*
 * Lists farm holdings as an array of HoldingsItem, each with id, type, level, number, population,
 * growth and losses as ints.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FarmsEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = -7321339059935014887L;
	/**
	 * No setter exists, so this array and each item's fields are filled by direct field writes;
	 * number has no getter either.
	 */
	public HoldingsItem[] holdings;

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1132826726033262622L;
		public int id;
		public int losses;
		public int number;
		public int type;
		public int level;
		public int population;
		public int growth;

		public int getGrowth() {
			return growth;
		}

		public int getId() {
			return id;
		}

		public int getLevel() {
			return level;
		}

		public int getLosses() {
			return losses;
		}

		public int getPopulation() {
			return population;
		}

		public int getType() {
			return type;
		}
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}
}
