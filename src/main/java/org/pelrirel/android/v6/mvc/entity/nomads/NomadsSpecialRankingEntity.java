/*
 * Adds one page of the nomads special ranking to the shared nomads fields. It holds an ArrayList
 * of Ranking rows, the myPage and currentPage numbers, a next-page flag, a description and a user
 * id. Unlike the main ranking, its rows have no rank or military points, and the entity has no
 * world-finished flag. Everything passes through plain getters and setters.
 */
package org.pelrirel.android.v6.mvc.entity.nomads;

import java.util.ArrayList;

import java.io.Serializable;

/**
 * Server answer with the nomads special ranking data.
 */
public class NomadsSpecialRankingEntity extends NomadsAbstractEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One ranking of the server data.
	 */
	public static class Ranking implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The row's place in the list; this Ranking has no separate rank field.
		 */
		private int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		private int userId;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		private String userName;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		/**
		 * Points and net points are long, so totals above 2147483647 still fit.
		 */
		private long points;

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		private long netPoints;

		public long getNetPoints() {
			return netPoints;
		}

		public void setNetPoints(long netPoints) {
			this.netPoints = netPoints;
		}

		private int ioLevel;

		public int getIoLevel() {
			return ioLevel;
		}

		public void setIoLevel(int ioLevel) {
			this.ioLevel = ioLevel;
		}

		/**
		 * Per-row lives, separate from the lives field inherited by the entity.
		 */
		private int lives;

		public int getLives() {
			return lives;
		}

		public void setLives(int lives) {
			this.lives = lives;
		}
	}

	/**
	 * myPage and currentPage are stored as given, with no range check between them.
	 */
	private int myPage;

	public int getMyPage() {
		return myPage;
	}

	public void setMyPage(int myPage) {
		this.myPage = myPage;
	}

	private int currentPage;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	private boolean hasNext;

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * getList returns this same ArrayList, so changes through the result affect the entity; it is
	 * null until setList runs.
	 */
	private ArrayList<Ranking> list;

	public ArrayList<Ranking> getList() {
		return list;
	}

	public void setList(ArrayList<Ranking> list) {
		this.list = list;
	}

	/**
	 * The entity's own userId, distinct from each row's userId.
	 */
	private int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}
}
