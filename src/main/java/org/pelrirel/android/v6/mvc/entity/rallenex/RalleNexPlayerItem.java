package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

/**
 * One ralle nex player item of the server data.
 */
public class RalleNexPlayerItem implements Serializable {

	private int provinceType;
	private int location;
	private int honor;
	private int points;
	private int militaryPoints;
	private int supplyTrain;
	private String nomadCampName;
	private String name;
	private String nomadAvatar;
	private String avatarUrl;
	private int userId;
	private Alliance alliance;
	private int allianceId;
	private int nomadType;

	public int getProvinceType() {
		return provinceType;
	}

	public int getLocation() {
		return location;
	}

	public int getHonor() {
		return honor;
	}

	public int getPoints() {
		return points;
	}

	public int getMilitaryPoints() {
		return militaryPoints;
	}

	public int getSupplyTrain() {
		return supplyTrain;
	}

	public String getNomadCampName() {
		return nomadCampName;
	}

	public String getName() {
		return name;
	}

	public String getNomadAvatar() {
		return nomadAvatar;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getUserId() {
		return userId;
	}

	public Alliance getAlliance() {
		return alliance;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public int getNomadType() {
		return nomadType;
	}

	/**
	 * One alliance of the server data.
	 */
	public static class Alliance implements Serializable {

		private static final long serialVersionUID = 1L;

		private String avatarUrl;
		private String name;
		private int id;
		private int membersCount;
		private int points;
		private int militaryPoints;
		private int offeredRelation;
		private int relation;
		private int memberCount;
		private int maxMembers;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public int getMembersCount() {
			return membersCount;
		}

		public int getPoints() {
			return points;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public int getOfferedRelation() {
			return offeredRelation;
		}

		public int getRelation() {
			return relation;
		}

		public int getMemberCount() {
			return memberCount;
		}

		public int getMaxMembers() {
			return maxMembers;
		}
	}
}
