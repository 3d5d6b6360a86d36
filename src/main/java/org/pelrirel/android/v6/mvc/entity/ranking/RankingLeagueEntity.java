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

		private long userId;

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public long getUserId() {
			return userId;
		}

		private int page;

		public void setPage(int page) {
			this.page = page;
		}

		public int getPage() {
			return page;
		}

		private int leagueId;

		public void setLeagueId(int leagueId) {
			this.leagueId = leagueId;
		}

		public int getLeagueId() {
			return leagueId;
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

		private long id;

		public void setId(long id) {
			this.id = id;
		}

		public long getId() {
			return id;
		}

		private int rank;

		public void setRank(int rank) {
			this.rank = rank;
		}

		public int getRank() {
			return rank;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		private int status;

		public void setStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		private String ioLevel;

		public void setIoLevel(String ioLevel) {
			this.ioLevel = ioLevel;
		}

		public String getIoLevel() {
			return ioLevel;
		}

		private String coutryName;

		public void setCoutryName(String coutryName) {
			this.coutryName = coutryName;
		}

		public String getCoutryName() {
			return coutryName;
		}

		private String coutryCode;

		public void setCoutryCode(String coutryCode) {
			this.coutryCode = coutryCode;
		}

		public String getCoutryCode() {
			return coutryCode;
		}

		private String viewCoutryName;

		public void setViewCoutryName(String viewCoutryName) {
			this.viewCoutryName = viewCoutryName;
		}

		public String getViewCoutryName() {
			return viewCoutryName;
		}

		private String viewCoutryCode;

		public void setViewCoutryCode(String viewCoutryCode) {
			this.viewCoutryCode = viewCoutryCode;
		}

		public String getViewCoutryCode() {
			return viewCoutryCode;
		}

		private long prosperity;

		public void setProsperity(long prosperity) {
			this.prosperity = prosperity;
		}

		public long getProsperity() {
			return prosperity;
		}

		private int battlesOfTheDayCount;

		public void setBattlesOfTheDayCount(int battlesOfTheDayCount) {
			this.battlesOfTheDayCount = battlesOfTheDayCount;
		}

		public int getBattlesOfTheDayCount() {
			return battlesOfTheDayCount;
		}

		private String playerDescription;

		public void setPlayerDescription(String playerDescription) {
			this.playerDescription = playerDescription;
		}

		public String getPlayerDescription() {
			return playerDescription;
		}

		private long militaryPoints;

		public void setMilitaryPoints(long militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public long getMilitaryPoints() {
			return militaryPoints;
		}

		private int honor;

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public int getHonor() {
			return honor;
		}

		private int militaryRank;

		public void setMilitaryRank(int militaryRank) {
			this.militaryRank = militaryRank;
		}

		public int getMilitaryRank() {
			return militaryRank;
		}

		private long battleRating;

		public void setBattleRating(long battleRating) {
			this.battleRating = battleRating;
		}

		public long getBattleRating() {
			return battleRating;
		}

		private long techPoints;

		public void setTechPoints(long techPoints) {
			this.techPoints = techPoints;
		}

		public long getTechPoints() {
			return techPoints;
		}

		private long buildPoints;

		public void setBuildPoints(long buildPoints) {
			this.buildPoints = buildPoints;
		}

		public long getBuildPoints() {
			return buildPoints;
		}

		private long imperialRange;

		public void setImperialRange(long imperialRange) {
			this.imperialRange = imperialRange;
		}

		public long getImperialRange() {
			return imperialRange;
		}

		private int age;

		public void setAge(int age) {
			this.age = age;
		}

		public int getAge() {
			return age;
		}

		public void setBattlesOfTheDay(int battlesOfTheDayCount) {
			this.battlesOfTheDayCount = battlesOfTheDayCount;
		}
	}

	private User currentUser;

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	private User targetUser;

	public void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}

	public User getTargetUser() {
		return targetUser;
	}
}
