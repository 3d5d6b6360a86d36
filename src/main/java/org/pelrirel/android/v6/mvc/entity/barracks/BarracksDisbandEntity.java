/*
 * Carries disband screen data as public fields: one UnitsItem per unit type and the province
 * population.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksDisbandEntity extends BaseEntity {

	private static final long serialVersionUID = -5241633536039416177L;
	public UnitsItem[] units;
	public int provincePopulation;

	public static class UnitsItem implements Serializable {

		private static final long serialVersionUID = 3835136030873130378L;
		public String type;
		public String name;
		public int count;
		/**
		 * Resource amounts are doubles here, unlike the long wood and iron in the recruit
		 * entities.
		 */
		public double wood;
		public double iron;
		public int population;
	}

}
