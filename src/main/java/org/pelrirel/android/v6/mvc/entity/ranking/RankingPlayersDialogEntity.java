package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingPlayersDialogEntity extends BaseEntity {

	private static final long serialVersionUID = -8298343197198058670L;

	public static class Player implements Serializable {

		private static final long serialVersionUID = -1649005970349222309L;

		public String avatarUrl;

		public String name;

		public String allianceName;

		public int allianceId;

		/**
		 * A long, while militaryPoints and honor are ints, matching the types in PlayersItem.
		 */
		public long points;

		public int militaryPoints;

		public int honor;

		public LevelInfo levelInfo;

		public int x;

		public int y;

		public int getAllianceId() {
			return allianceId;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public int getHonor() {
			return honor;
		}

		public LevelInfo getLevelInfo() {
			return levelInfo;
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

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}

	public Player player;

	public boolean canInvite;

	public boolean hasPalace;

	public Player getPlayer() {
		return player;
	}
}
