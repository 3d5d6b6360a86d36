/*
 * Holds the diamond treasury totals answer as an array of MembersItem entries. Each entry has a
 * user id, a name and donated and drawn amounts in public fields with setters. It also has private
 * donated, drawn and playerId values that only getters read.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance diamond treasury total data.
 */
public class AllianceDiamondTreasuryTotalEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public MembersItem[] members;

	public MembersItem[] getMembers() {
		return members;
	}

	/**
	 * One members item of the server data.
	 */
	public static class MembersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int userId;
		public String name;
		/**
		 * getAmountDonated reads this field while getDonated reads the private donated field, so
		 * the two getters can return different numbers, and setAmountDonated writes only this one;
		 * amountDrawn and drawn pair up the same way.
		 */
		public int amountDonated;
		public int amountDrawn;
		private int donated;
		private int drawn;
		private int playerId;

		public int getDonated() {
			return donated;
		}

		public int getDrawn() {
			return drawn;
		}

		public String getName() {
			return name;
		}

		public int getPlayerId() {
			return playerId;
		}

		public int getAmountDonated() {
			return amountDonated;
		}

		public int getAmountDrawn() {
			return amountDrawn;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAmountDonated(int amountDonated) {
			this.amountDonated = amountDonated;
		}

		public void setAmountDrawn(int amountDrawn) {
			this.amountDrawn = amountDrawn;
		}
	}

	public void setMembers(MembersItem[] members) {
		this.members = members;
	}
}
