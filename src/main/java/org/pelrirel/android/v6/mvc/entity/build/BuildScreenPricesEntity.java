/*
 * Describes per-level prices: levelsInfo holds one item per level, each with its level number, a
 * cost in wood, iron, stone and gold, and an array of effects given as name and value strings.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BuildScreenPricesEntity extends BaseEntity{
	private static final long serialVersionUID = -6582121598542418560L;
	public LevelsInfoItem[] levelsInfo;
	
	public static class LevelsInfoItem implements Serializable{
		private static final long serialVersionUID = 537231296669629651L;
		public int level;
		public Cost cost;
		public Effect[] effects;
		
		public static class Cost implements Serializable {
			private static final long serialVersionUID = 1723814550061313404L;
			/**
			 * Amounts are long, so costs beyond the int limit of 2147483647 still fit.
			 */
			public long wood;
			public long iron;
			public long stone;
			public long gold;
		}
		
		public static class Effect implements Serializable {
			public String name;			
			public String value;
		}

		public int getLevel() {
			return level;
		}

		public Cost getCost() {
			return cost;
		}
	}

	public LevelsInfoItem[] getLevelsInfo() {
		return levelsInfo;
	}
}
