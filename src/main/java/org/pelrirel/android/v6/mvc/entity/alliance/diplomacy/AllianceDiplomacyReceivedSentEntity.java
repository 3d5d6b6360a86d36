package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * A single entity type serves both the received and the sent lists; hasRights applies to the whole
 * list.
 */
public class AllianceDiplomacyReceivedSentEntity extends BaseEntity {

	private static final long serialVersionUID = 9013036863912120721L;

	public boolean hasRights;
	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 1858789150978207216L;

		public int id;
		public int relationId;
		public String name;
		public String endDate;
		/**
		 * toRelationId is carried next to relationId as a separate value.
		 */
		public int toRelationId;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}
}
