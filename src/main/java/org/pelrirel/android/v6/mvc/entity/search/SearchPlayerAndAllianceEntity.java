/*
 * Carries a combined search result: an array of AlliancesItem and an array of UsersItem, filled
 * through setters and read through the public fields, since no getters are present. This
 * AlliancesItem is a separate type from SearchAllianceEntity.AlliancesItem despite having the same
 * fields, so values cannot be assigned from one to the other without copying field by field.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search player and alliance data.
 */
public class SearchPlayerAndAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public AlliancesItem[] alliances;
	public UsersItem[] users;

	/**
	 * One alliances item of the server data.
	 */
	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		public int points;
		public int memberCount;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}
	}

	/**
	 * One users item of the server data.
	 */
	public static class UsersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		/**
		 * alliance is a plain String and not a link to an entry in the alliances array, so the two
		 * arrays are matched, if at all, by the reader.
		 */
		public String alliance;
		public int points;
		/**
		 * x and y are stored as given, with no range check.
		 */
		public int x;
		public int y;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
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
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}
}
