/*
 * Lists current alliance relations, each an AlliancesItem, together with a hasRights flag.
 * hasRights is exposed twice, through getHasRights and hasRights, which return the same field.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = 9124368819807535010L;

	public boolean hasRights;
	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 7860083282685796999L;

		public int id;
		public int relationId;
		public int gold;
		public String name;
		public String startDate;
		public String endDate;
		/**
		 * startIn is a long, unlike the int id, relationId and gold; startDate and endDate stay
		 * unparsed strings.
		 */
		public long startIn;
		/**
		 * Written through setActive; AlliancesItem has no getter for it.
		 */
		public boolean isActive;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRelationId(int relationId) {
			this.relationId = relationId;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		public void setStartIn(long startIn) {
			this.startIn = startIn;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public boolean hasRights() {
		return hasRights;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}
}
