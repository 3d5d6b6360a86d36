/*
 * Describes a dormelix held by an ally: its id and name, its owner's id and name, the alliance,
 * distance, points, whether a bookmark can be added, and x and y coordinates. Most fields are
 * public and can be read directly, while getters exist for alliance id and name, distance and
 * dormelix id.
 */
package org.pelrirel.android.v6.mvc.entity.map.dormelix;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ally dormelix data.
 */
public class AllyDormelixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A new entity reads false here until setCanAddBookmark runs.
	 */
	public boolean canAddBookmark;
	public int distance;
	public String allianceName;
	public int allianceId;
	public int points;
	public int dormelixId;
	public int userId;
	public String userName;
	public String dormelixName;
	/**
	 * x and y are private and written through setX and setY; both default to 0 and have no getters
	 * in this class.
	 */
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

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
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

	public int getDistance() {
		return distance;
	}

	public int getDormelixId() {
		return dormelixId;
	}
}
