/*
 * Holds a player search answer as a public users array of UsersItem rows, each with an id, a name,
 * an alliance name and points. setUsers stores the array by reference. The UsersItem fields are
 * public and also have getter and setter pairs, so direct writes and setters change the same
 * values.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search player data.
 */
public class SearchPlayerEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public UsersItem[] users;

	/**
	 * One users item of the server data.
	 */
	public static class UsersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		public String allianceName;
		/**
		 * Kept as long here, while the UsersItem of the combined player and alliance search keeps
		 * points as an int.
		 */
		public long points;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public long getPoints() {
			return points;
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

		public void setPoints(long points) {
			this.points = points;
		}
	}

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}
}
