package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = 9124368819807535010L;

	public boolean hasRights;
	public AlliancesItem[] alliances;

	/**
	 * One row per alliance relation; startDate and endDate are text, while startIn is a separate
	 * long.
	 */
	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 7860083282685796999L;

		public int id;
		public int relationId;
		public int gold;
		public String name;
		public String startDate;
		public String endDate;
		public long startIn;
		public boolean isActive;
	}

	public boolean getHasRights() {
		return hasRights;
	}
}
