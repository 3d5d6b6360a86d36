/*
 * Carries the alliances found by a search, as an array of AlliancesItem entries that each hold an
 * id, name, member count and points. Fields are public and only setters exist, so readers use the
 * fields directly.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search alliance data.
 */
public class SearchAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no getter; the array is stored by reference and is null until setAlliances is
	 * called.
	 */
	public AlliancesItem[] alliances;

	/**
	 * One alliances item of the server data.
	 */
	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		public int memberCount;
		public int points;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}
}
