package org.pelrirel.android.v6.mvc.entity.politics.influencerange;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BrivaRixRangeEntity extends BaseEntity {

	private static final long serialVersionUID = -5659758634260814718L;
	public AlliancesItem[] alliances;
	public String currentLordsOfRealm;
	public int lordsFor;
	public int allianceRelationId;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = -2687258474205490289L;
		public String name;
		public int castles;
		/**
		 * percent is a double, so shares keep fractions such as 12.5 instead of being cut to whole
		 * numbers.
		 */
		public double percent;
		public int allianceId;
	}
}
