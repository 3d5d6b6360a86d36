/*
 * Holds the diamond log answer as an array of MembersItem entries, each with a user id, name,
 * action code, amount and date text. Each entry also has private playerId, type, count and time
 * values that only getters read. The public fields are written by setters, and all of them except
 * userId also have getters.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance diamond treasury diamond log data.
 */
public class AllianceDiamondTreasuryDiamondLogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * getMembers returns this same array, not a copy, so any change a caller makes to its elements
	 * shows through the entity.
	 */
	public AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] members;

	public AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] getMembers() {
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
		 * An int code whose meaning is not defined in this class; getAction returns it exactly as
		 * stored.
		 */
		public int action;
		public int amount;
		/**
		 * Kept as a string, so ordering entries by date needs parsing first; the int time field is
		 * a separate value.
		 */
		public String date;
		private int playerId;
		private int type;
		private int count;
		private int time;

		public String getName() {
			return name;
		}

		public int getPlayerId() {
			return playerId;
		}

		public int getType() {
			return type;
		}

		public int getCount() {
			return count;
		}

		public int getTime() {
			return time;
		}

		public int getAction() {
			return action;
		}

		public int getAmount() {
			return amount;
		}

		public String getDate() {
			return date;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}

	public void setMembers(AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] members) {
		this.members = members;
	}
}
