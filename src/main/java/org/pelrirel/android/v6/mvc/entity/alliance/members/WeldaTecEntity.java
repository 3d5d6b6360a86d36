/*
 * Holds one alliance's data and its member rows as public fields with plain accessors. The outer
 * entity has alliance-wide values plus two arrays of MembersItem, one for members and one for
 * inactive players. Every field is public, so callers can read or write it directly or through the
 * accessors. No method checks or derives any value.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WeldaTecEntity extends BaseEntity {

	private static final long serialVersionUID = 4604348094624158654L;

	/**
	 * Each member row is a separate Serializable class, so it can be serialized on its own, apart
	 * from the enclosing entity.
	 */
	public static class MembersItem implements Serializable {

		/**
		 * Java serialization checks this fixed id. Changing it makes rows serialized under the old
		 * id fail to deserialize.
		 */
		private static final long serialVersionUID = -8304041573364280057L;
		/**
		 * alliance status id
		 */
		public int status;
		public String id;
		public int rankLevel;
		public String name;
		public long points;
		public int honor;
		public String position;
		public int militaryPoints;
		public int ioLevel;
		public boolean isInactivePlayer;
		public int distance;
		/**
		 * The elements are boxed Integers, so any of them may be null. getActions returns this
		 * same array, not a copy.
		 */
		public Integer[] actions;
		public String countryFlag;
		public boolean canJoinAllianceAgain;
		public String positionId;
		public boolean isOnline;
		/**
		 * This per-row flag is separate from the alliance-level isMyAlliance. No code here keeps
		 * the two in agreement.
		 */
		public boolean isMyAlliance;
		public int positionIcon;
		public int governmentId;
		public int daysInThisPosition;
		/**
		 * Military rank 1..17; 0 means none.
		 */
		public int militaryRank;
		/**
		 * Whether the alliance holds members besides this one.
		 */
		public boolean otherMembers;

		public void setMilitaryRank(int militaryRank) {
			this.militaryRank = militaryRank;
		}

		public int getMilitaryRank() {
			return militaryRank;
		}

		public void setOtherMembers(boolean otherMembers) {
			this.otherMembers = otherMembers;
		}

		public boolean hasOtherMembers() {
			return otherMembers;
		}

		public void setMyAlliance(boolean isMyAlliance) {
			this.isMyAlliance = isMyAlliance;
		}

		public void setPositionIcon(int positionIcon) {
			this.positionIcon = positionIcon;
		}

		public void setGovernmentId(int governmentId) {
			this.governmentId = governmentId;
		}

		public void setDaysInThisPosition(int daysInThisPosition) {
			this.daysInThisPosition = daysInThisPosition;
		}

		public int getDistance() {
			return distance;
		}

		public int getHonor() {
			return honor;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public String getName() {
			return name;
		}

		public String getPosition() {
			return position;
		}

		public int getStatus() {
			return status;
		}

		public boolean getIsInactivePlayer() {
			return isInactivePlayer;
		}

		public String getId() {
			return id;
		}

		public int getIoLevel() {
			return ioLevel;
		}

		public int getRankLevel() {
			return rankLevel;
		}

		public int getDaysInThisPosition() {
			return daysInThisPosition;
		}

		public String getCountryFlag() {
			return countryFlag;
		}

		public int getGovernmentId() {
			return governmentId;
		}

		public Integer[] getActions() {
			return actions;
		}
	}

	public String allianceName;
	public MembersItem[] members;
	/**
	 * Inactive players go in their own array, apart from members.
	 */
	public MembersItem[] inactivePlayers;
	public boolean isMyAlliance;
	public boolean canApplyToAlliance;
	/**
	 * This count is stored as given. Nothing here derives it from members.length or checks it
	 * against maxMembers.
	 */
	public int membersCount;
	public int allianceId;
	public int maxMembers;
	public boolean canJoinAlliance;

	public String getAllianceName() {
		return allianceName;
	}

	public boolean getIsMyAlliance() {
		return isMyAlliance;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public MembersItem[] getMembers() {
		return members;
	}

	public void setInactivePlayers(MembersItem[] inactivePlayers) {
		this.inactivePlayers = inactivePlayers;
	}

	/**
	 * Whether the alliance shown is the player's own (what the alliance tabs get as "isAlly").
	 */
	public boolean isAlly() {
		// This reads the same field as getIsMyAlliance, so the two methods always return the same
		// value.
		return isMyAlliance;
	}

	public MembersItem[] getInactivePlayers() {
		return inactivePlayers;
	}
}
