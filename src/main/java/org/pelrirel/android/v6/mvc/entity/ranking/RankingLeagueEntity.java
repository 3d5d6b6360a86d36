/*
 * Holds one page of a league ranking from the server: a League with its page number, last-page
 * flag and Info texts, an array of Player rows, and two User records for the current and the
 * target user. Every member is a plain field with accessors and nothing is computed, so each
 * getter returns exactly what its setter received. Arrays and nested objects are stored by
 * reference, not copied. Each nested type implements Serializable with its own fixed
 * serialVersionUID, so the objects it holds can be written by Java serialization along with the
 * entity.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ranking league data.
 */
public class RankingLeagueEntity extends BaseEntity {

	/**
	 * Java serialization checks this value when reading an object back, so changing it makes
	 * copies written before the change fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * One user of the server data.
	 */
	public static class User implements Serializable {

		/**
		 * The nested type carries its own version id, which is checked separately from the outer
		 * class's id on deserialization.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Has a getter but no setter in this class, so a new User reports 0 until something writes
		 * the field directly, such as deserialization.
		 */
		private int id;

		public int getId() {
			return id;
		}

		/**
		 * Declared long, wider than the int id above, so ids beyond Integer.MAX_VALUE fit; keep
		 * the setter and getter types the same as the field.
		 */
		private long userId;

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public long getUserId() {
			return userId;
		}

		/**
		 * page and leagueId locate the ranking page that holds this user; League keeps the same
		 * pair for the league being shown, and nothing here keeps the two in step.
		 */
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

		/**
		 * avatarUrl, levelInfo and progressLevel have getters but no setters here, so they only
		 * change through direct field writes such as deserialization.
		 */
		private String avatarUrl;
		private String name;
		private String allianceName;
		private long allianceId;
		private long points;
		private String levelInfo;
		private int progressLevel;
		private String greatPersonName;
		private int greatPersonAge;

		/** Name of the player's great person (great-people league column). */
		public String getGreatPersonName() {
			return greatPersonName;
		}

		public void setGreatPersonName(String greatPersonName) {
			this.greatPersonName = greatPersonName;
		}

		public int getGreatPersonAge() {
			return greatPersonAge;
		}

		public void setGreatPersonAge(int greatPersonAge) {
			this.greatPersonAge = greatPersonAge;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getName() {
			return name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public long getAllianceId() {
			return allianceId;
		}

		public long getPoints() {
			return points;
		}

		public String getLevelInfo() {
			return levelInfo;
		}

		public int getProgressLevel() {
			return progressLevel;
		}

		/**
		 * Player ids are long while User.id is an int; converting a Player id to a User id needs a
		 * cast that cuts off values above Integer.MAX_VALUE.
		 */
		private long id;

		public void setId(long id) {
			this.id = id;
		}

		public long getId() {
			return id;
		}

		/**
		 * rank is stored as given and is not derived from the row's position in the ranking array,
		 * so the two can differ if the array is reordered.
		 */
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

		public void setAllianceId(long allianceId) {
			this.allianceId = allianceId;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setPoints(long points) {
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

		/**
		 * coutryName, coutryCode, viewCoutryName and viewCoutryCode are four independent fields;
		 * no getter falls back to another field when its own field is null.
		 */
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

		/**
		 * The count is kept apart from the battlesOfTheDay array, and nothing here ties it to that
		 * array's length.
		 */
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

		/**
		 * The array is returned by reference, so changing an element through the getter changes
		 * this Player; it is null until setBattlesOfTheDay is called.
		 */
		private BattleOfTheDayItem[] battlesOfTheDay;

		public void setBattlesOfTheDay(BattleOfTheDayItem[] battlesOfTheDay) {
			this.battlesOfTheDay = battlesOfTheDay;
		}

		public BattleOfTheDayItem[] getBattlesOfTheDay() {
			return battlesOfTheDay;
		}
	}

	/**
	 * One battle of the day a player fought: the enemy, the date and the points won.
	 */
	public static class BattleOfTheDayItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String enemy;
		/**
		 * The date stays a String with no parsing, so its format is whatever the setter received.
		 */
		private String date;
		private int points;

		public void setEnemy(String enemy) {
			this.enemy = enemy;
		}

		public String getEnemy() {
			return enemy;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getDate() {
			return date;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public int getPoints() {
			return points;
		}
	}

	/**
	 * The texts of a league: its name and the description's top line, requirement and information.
	 */
	public static class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each of the four texts is null until its setter runs; no default text is supplied.
		 */
		private String name;
		private String top;
		private String requirement;
		private String information;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setTop(String top) {
			this.top = top;
		}

		public String getTop() {
			return top;
		}

		public void setRequirement(String requirement) {
			this.requirement = requirement;
		}

		public String getRequirement() {
			return requirement;
		}

		public void setInformation(String information) {
			this.information = information;
		}

		public String getInformation() {
			return information;
		}
	}

	/**
	 * The league shown: its id, the page of its ranking, whether that page is the last, and its texts.
	 */
	public static class League implements Serializable {

		private static final long serialVersionUID = 1L;

		private int leagueId;
		private int page;
		/**
		 * The field keeps its is prefix, while the accessors follow the boolean bean pattern of
		 * setLastPage and isLastPage.
		 */
		private boolean isLastPage;
		private Info info;

		public void setLeagueId(int leagueId) {
			this.leagueId = leagueId;
		}

		public int getLeagueId() {
			return leagueId;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getPage() {
			return page;
		}

		public void setLastPage(boolean isLastPage) {
			this.isLastPage = isLastPage;
		}

		public boolean isLastPage() {
			return isLastPage;
		}

		public void setInfo(Info info) {
			this.info = info;
		}

		public Info getInfo() {
			return info;
		}
	}

	/**
	 * The league this page belongs to; null until setCurrentLeague is called.
	 */
	private League currentLeague;

	public void setCurrentLeague(League currentLeague) {
		this.currentLeague = currentLeague;
	}

	public League getCurrentLeague() {
		return currentLeague;
	}

	/**
	 * Rows stay in the order they were set; nothing here sorts them by rank or points.
	 */
	private Player[] ranking;

	public void setRanking(Player[] ranking) {
		this.ranking = ranking;
	}

	public Player[] getRanking() {
		return ranking;
	}

	/**
	 * currentUser and targetUser share the User type and are set independently, so either may be
	 * null or both may refer to the same user.
	 */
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
