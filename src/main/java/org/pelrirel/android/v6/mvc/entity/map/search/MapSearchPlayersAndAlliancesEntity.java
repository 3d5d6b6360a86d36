/*
 * Holds the results of a search for players and alliances as two arrays, users and alliances, each
 * null until set. AlliancesItem keeps a name, an id and a member count. UsersItem keeps an id,
 * name, alliance name, points, distance and x, y position. All values go in through setters or
 * public fields and come back unchanged through the getters.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search players and alliances data.
 */
public class MapSearchPlayersAndAlliancesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One alliances item of the server data.
	 */
	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int memberCount;
		public String name;
		private int id;
		/**
		 * A private twin of memberCount; setMemberCount is the only shown method that writes it.
		 */
		private int membersCount;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public int getMembersCount() {
			return membersCount;
		}

		public void setName(String name) {
			this.name = name;
		}

		/** The server's member count, read back through getMembersCount. */
		public void setMemberCount(int memberCount) {
			// Writes both count fields, so getMemberCount and getMembersCount agree after this
			// call: with 12 passed in, both return 12.
			this.memberCount = memberCount;
			this.membersCount = memberCount;
		}

		public int getMemberCount() {
			return memberCount;
		}

		public void setId(int id) {
			this.id = id;
		}
	}

	/**
	 * One users item of the server data.
	 */
	public static class UsersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		public String allianceName;
		public int points;
		/**
		 * Private, while the other UsersItem values are public fields, so it is set only through
		 * setDistance.
		 */
		private int distance;

		public String getName() {
			return name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public int getPoints() {
			return points;
		}

		public int getDistance() {
			return distance;
		}

		public int getId() {
			return id;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		private int x;

		public void setX(int x) {
			this.x = x;
		}

		public int getX() {
			return x;
		}

		private int y;

		public void setY(int y) {
			this.y = y;
		}

		public int getY() {
			return y;
		}
	}

	public AlliancesItem[] alliances;

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public UsersItem[] users;

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}

	public UsersItem[] getUsers() {
		return users;
	}
}
