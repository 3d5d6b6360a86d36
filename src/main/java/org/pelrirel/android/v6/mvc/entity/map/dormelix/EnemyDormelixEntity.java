/*
 * Holds the server answer about an enemy dormelix on the map: its owner, its alliance, distance,
 * points, position and the actions the player may take on it. Values are written through setters
 * or the public fields. Getters exist for the alliance id and name, the actions, the distance and
 * the dormelix id. AvailableActions groups the permission flags, and its canBookmark check accepts
 * either of two bookmark flags.
 */
package org.pelrirel.android.v6.mvc.entity.map.dormelix;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the enemy dormelix data.
 */
public class EnemyDormelixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the answer or setAvailableActions supplies it, and getAvailableActions returns
	 * that null as is, so callers must check before reading flags.
	 */
	public AvailableActions availableActions;
	public int distance;
	public String allianceName;
	public int allianceId;
	public int points;
	public int dormelixId;
	public int userId;
	public String userName;
	public String dormelixName;
	private int x;
	private int y;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDormelixId(int dormelixId) {
		this.dormelixId = dormelixId;
	}

	public void setDormelixName(String dormelixName) {
		this.dormelixName = dormelixName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setAvailableActions(AvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	/**
	 * One available actions of the server data.
	 */
	public static class AvailableActions implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * canAddBookmark is public and has a setter, while canBookmark is private; canBookmark()
		 * below reads both.
		 */
		public boolean canAddBookmark;
		public boolean canTurnIntoDormelix;
		private boolean canSpy;
		private boolean canBookmark;
		private boolean canTakeAway;

		/**
		 * True when either bookmark flag is set. With canAddBookmark true and canBookmark false it
		 * still returns true, so setting either flag allows bookmarking.
		 */
		public boolean canBookmark() {
			return canBookmark || canAddBookmark;
		}

		public boolean canTakeAway() {
			return canTakeAway;
		}

		public boolean canSpy() {
			return canSpy;
		}

		public void setCanAddBookmark(boolean canAddBookmark) {
			this.canAddBookmark = canAddBookmark;
		}

		public void setCanTurnIntoDormelix(boolean canTurnIntoDormelix) {
			this.canTurnIntoDormelix = canTurnIntoDormelix;
		}

		public void setCanSpy(boolean canSpy) {
			this.canSpy = canSpy;
		}
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	public int getDistance() {
		return distance;
	}

	public int getDormelixId() {
		return dormelixId;
	}
}
