/*
 * Holds the details of one alliance for a dialog: a single Alliance record with identity, member
 * count, points, avatar URL and flags about joining or applying. The outer entity only wraps that
 * record through getAlliance and setAlliance, and every value is plain state with no checks.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingAlliancesDialogEntity extends BaseEntity {

	private static final long serialVersionUID = 2474088709759311031L;

	public static class Alliance implements Serializable {

		private static final long serialVersionUID = 2928677808290755907L;

		public int id;

		public String name;

		public int memberCount;

		/**
		 * points is a long while militaryPoints is an int, so copying points into an int field can
		 * truncate large totals.
		 */
		public long points;

		public int militaryPoints;

		public String avatarUrl;

		/**
		 * The four flags are independent; nothing here makes canJoinAlliance or canApplyToAlliance
		 * depend on isAllianceOpenForMembers or hasCurrentApplication. Their readers
		 * canApplyToAlliance, hasCurrentApplication and canJoinAlliance carry no get or is prefix.
		 */
		public boolean isAllianceOpenForMembers;

		public boolean hasCurrentApplication;

		public boolean canJoinAlliance;

		public boolean canApplyToAlliance;

		/**
		 * Kept as a string, not a number, and passed through unchanged.
		 */
		public String pastEraExperience;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public int getId() {
			return id;
		}

		public int getMemberCount() {
			return memberCount;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public String getName() {
			return name;
		}

		public long getPoints() {
			return points;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setCanApplyToAlliance(boolean canApplyToAlliance) {
			this.canApplyToAlliance = canApplyToAlliance;
		}

		public boolean canApplyToAlliance() {
			return canApplyToAlliance;
		}

		public void setHasCurrentApplication(boolean hasCurrentApplication) {
			this.hasCurrentApplication = hasCurrentApplication;
		}

		public boolean hasCurrentApplication() {
			return hasCurrentApplication;
		}

		public void setAllianceOpenForMembers(boolean isAllianceOpenForMembers) {
			this.isAllianceOpenForMembers = isAllianceOpenForMembers;
		}

		public boolean isAllianceOpenForMembers() {
			return isAllianceOpenForMembers;
		}

		public void setCanJoinAlliance(boolean canJoinAlliance) {
			this.canJoinAlliance = canJoinAlliance;
		}

		public boolean canJoinAlliance() {
			return canJoinAlliance;
		}

		public void setPastEraExperience(String pastEraExperience) {
			this.pastEraExperience = pastEraExperience;
		}

		public String getPastEraExperience() {
			return pastEraExperience;
		}
	}

	public Alliance alliance;

	public Alliance getAlliance() {
		return alliance;
	}

	public void setAlliance(Alliance alliance) {
		this.alliance = alliance;
	}
}
