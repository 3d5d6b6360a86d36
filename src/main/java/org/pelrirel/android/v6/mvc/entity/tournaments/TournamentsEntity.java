/*
 * Holds the server's list of tournaments split into an active and a finished array, each element a
 * Tournament. Tournament carries identity (id, key, token, type), timing (timeLeft, endTime),
 * status and stage, display texts, rarity, scope, points, and the claimable, isFinished and isNew
 * flags. ActiveTournament and FinishedTournament add no fields. Both arrays are typed as
 * Tournament, so either array can hold either subtype or the base type. setActive and setFinished
 * fill the two arrays that getActiveTournaments and getFinishedTournaments read.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournaments data.
 */
public class TournamentsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Tournament[] activeTournaments;
	private Tournament[] finishedTournaments;

	public Tournament[] getActiveTournaments() {
		return activeTournaments;
	}

	public Tournament[] getFinishedTournaments() {
		return finishedTournaments;
	}

	/**
	 * One tournament of the server data.
	 */
	public static class Tournament implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * timeLeft and endTime are stored apart, and nothing here derives one from the other, so
		 * the two can disagree if both are sent.
		 */
		private long timeLeft;
		/**
		 * An int code that this class gives no meaning. isFinished is a separate flag, and this
		 * class does not keep the two in step.
		 */
		private int status;
		private int id;
		private String type;
		private String stage;
		private String key;
		private long endTime;
		/**
		 * Defaults to false, so a Tournament whose answer left it unset reads as not claimable.
		 */
		private boolean claimable;

		/** The tournament's stage, also the ranking filter. */
		public String getStage() {
			return stage;
		}

		public void setStage(String stage) {
			this.stage = stage;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		/** End of the tournament, in seconds. */
		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		/** Whether its reward can be claimed. */
		public boolean isClaimable() {
			return claimable;
		}

		public void setClaimable(boolean claimable) {
			this.claimable = claimable;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		public int getStatus() {
			return status;
		}

		public int getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public void setId(int id) {
			this.id = id;
		}

		private String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setType(String type) {
			this.type = type;
		}

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		private String shortDesc;

		public String getShortDesc() {
			return shortDesc;
		}

		public void setShortDesc(String shortDesc) {
			this.shortDesc = shortDesc;
		}

		private String longDesc;

		public String getLongDesc() {
			return longDesc;
		}

		public void setLongDesc(String longDesc) {
			this.longDesc = longDesc;
		}

		private String claimInfo;

		public String getClaimInfo() {
			return claimInfo;
		}

		public void setClaimInfo(String claimInfo) {
			this.claimInfo = claimInfo;
		}

		private String rarity;

		public String getRarity() {
			return rarity;
		}

		public void setRarity(String rarity) {
			this.rarity = rarity;
		}

		/**
		 * rarity is text and rarityLevel is a number. Both are stored as given, with no link
		 * between them enforced.
		 */
		private int rarityLevel;

		public int getRarityLevel() {
			return rarityLevel;
		}

		public void setRarityLevel(int rarityLevel) {
			this.rarityLevel = rarityLevel;
		}

		private int scope;

		public int getScope() {
			return scope;
		}

		public void setScope(int scope) {
			this.scope = scope;
		}

		/**
		 * Held as an int here, while RankingItem keeps its points as a long.
		 */
		private int points;

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		private boolean isFinished;

		public boolean isFinished() {
			return isFinished;
		}

		public void setIsFinished(boolean isFinished) {
			this.isFinished = isFinished;
		}

		private boolean isNew;

		public boolean isNew() {
			return isNew;
		}

		public void setIsNew(boolean isNew) {
			this.isNew = isNew;
		}

		private String bracketName;

		public String getBracketName() {
			return bracketName;
		}

		public void setBracketName(String bracketName) {
			this.bracketName = bracketName;
		}
	}

	/**
	 * One active tournament of the server data.
	 */
	public static class ActiveTournament extends Tournament {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One finished tournament of the server data.
	 */
	public static class FinishedTournament extends Tournament {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Replaces the whole array reference. Passing null makes getActiveTournaments return null.
	 */
	public void setActive(Tournament[] activeTournaments) {
		this.activeTournaments = activeTournaments;
	}

	public void setFinished(Tournament[] finishedTournaments) {
		this.finishedTournaments = finishedTournaments;
	}
}
