package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ranking league data.
 */
public class RankingLeagueEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One user of the server data.
	 */
	public static class User implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;

		public int getId() {
			return id;
		}
	}

	/**
	 * One player of the server data.
	 */
	public static class Player implements Serializable {

		private static final long serialVersionUID = 1L;

		private String avatarUrl;
		private String name;
		private String allianceName;
		private int allianceId;
		private int points;
		private String levelInfo;
		private int progressLevel;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getName() {
			return name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public int getAllianceId() {
			return allianceId;
		}

		public int getPoints() {
			return points;
		}

		public String getLevelInfo() {
			return levelInfo;
		}

		public int getProgressLevel() {
			return progressLevel;
		}
	}
}
