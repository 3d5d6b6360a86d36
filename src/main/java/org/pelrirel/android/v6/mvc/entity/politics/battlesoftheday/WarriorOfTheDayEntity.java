/*
 * Holds one warrior-of-the-day answer: three date strings (from, to, selected), a list of dates, a
 * description, a user id of its own, and a ranking array of Warrior rows. Each Warrior row carries
 * a rank, a user name, a user id, a battle count and a points total. Every value is a plain field
 * behind a getter and setter pair, with nothing checked or derived, so a field never set stays
 * null, 0 or false.
 */
package org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the warrior of the day data.
 */
public class WarriorOfTheDayEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One warrior of the server data.
	 */
	public static class Warrior implements Serializable {

		private static final long serialVersionUID = 1L;

		private int rank;

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		private String userName;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		private int userId;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		private int battlesCount;

		public int getBattlesCount() {
			return battlesCount;
		}

		public void setBattlesCount(int battlesCount) {
			this.battlesCount = battlesCount;
		}

		/**
		 * Kept as long, unlike rank and battlesCount, so a points total beyond the int range still
		 * fits.
		 */
		private long points;

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}
	}

	/**
	 * Dates are kept as strings exactly as set; nothing here parses them or checks their format or
	 * order.
	 */
	private String fromDate;

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	private String toDate;

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	private String selectedDate;

	public String getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stored and returned by reference, so editing the returned array also changes this entity. A
	 * ranking never set stays null rather than empty.
	 */
	private Warrior[] ranking;

	public Warrior[] getRanking() {
		return ranking;
	}

	public void setRanking(Warrior[] ranking) {
		this.ranking = ranking;
	}

	/**
	 * Separate from Warrior.userId: this id belongs to the answer as a whole, not to any row of
	 * the ranking.
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private String[] datesList;

	public String[] getDatesList() {
		return datesList;
	}

	public void setDatesList(String[] datesList) {
		this.datesList = datesList;
	}
}
