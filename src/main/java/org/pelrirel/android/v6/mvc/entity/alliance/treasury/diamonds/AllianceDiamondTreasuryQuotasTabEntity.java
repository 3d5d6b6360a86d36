/*
 * Holds the diamond quotas tab answer: one alliance-wide diamondsQuota and an array of MembersItem
 * entries, each with a name, an id and its own quota. The fields are public, written by plain
 * setters and read by getters, with no checks.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance diamond treasury quotas tab data.
 */
public class AllianceDiamondTreasuryQuotasTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int diamondsQuota;
	public MembersItem[] members;

	/**
	 * One members item of the server data.
	 */
	public static class MembersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public int id;
		/**
		 * Kept apart from the outer diamondsQuota; nothing here sums the entries' quotas or
		 * compares them with that value.
		 */
		public int quota;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public int getQuota() {
			return quota;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setQuota(int quota) {
			this.quota = quota;
		}
	}

	public void setDiamondsQuota(int diamondsQuota) {
		this.diamondsQuota = diamondsQuota;
	}

	public void setMembers(MembersItem[] members) {
		this.members = members;
	}

	public MembersItem[] getMembers() {
		return members;
	}
}
