package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HousesEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = 8391052099492870415L;
	public HoldingsItem[] holdings;

	/**
	 * Per-holding counterpart of HousesCurrentEntity, with limit in place of populationLimit.
	 * Unset ints default to 0.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1670567260857875653L;
		public int number;
		public int limit;
		public int population;
		public String reachingLimitAfter;
		public int type;
		public int id;
	}
}
