/*
 * Holds a list of alliance relation entries plus a hasRights flag, in the same shape as the
 * current-relations entity but with its own AlliancesItem. That item adds toRelationId and keeps
 * only endDate of the date fields, with no gold, startIn or isActive.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyReceivedSentEntity extends BaseEntity {

	private static final long serialVersionUID = 9013036863912120721L;

	/**
	 * hasRights has only a setter here; readers use the field.
	 */
	public boolean hasRights;
	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 1858789150978207216L;

		public int id;
		public int relationId;
		public String name;
		public String endDate;
		/**
		 * Sits beside relationId so one entry carries two relation values; both are plain ints
		 * with no mapping here.
		 */
		public int toRelationId;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRelationId(int relationId) {
			this.relationId = relationId;
		}

		public void setToRelationId(int toRelationId) {
			this.toRelationId = toRelationId;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}
}
