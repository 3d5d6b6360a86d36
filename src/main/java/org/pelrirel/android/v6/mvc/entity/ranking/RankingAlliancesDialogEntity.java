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
		 * A long, while militaryPoints is an int; mixing them in arithmetic widens to long.
		 */
		public long points;

		public int militaryPoints;

		public String avatarUrl;

		public boolean isAllianceOpenForMembers;

		public boolean hasCurrentApplication;

		public boolean canJoinAlliance;

		public boolean canApplyToAlliance;

		/**
		 * A String, not a number like the other point fields.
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
	}

	public Alliance alliance;

	public Alliance getAlliance() {
		return alliance;
	}
}
