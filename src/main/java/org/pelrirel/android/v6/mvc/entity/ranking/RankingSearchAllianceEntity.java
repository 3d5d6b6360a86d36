/*
 * Holds alliance search results as an array of rows with id, name and member count. These rows are
 * a separate type from the ranking rows, do not implement RankingItem and have no getters, so
 * readers use the public fields.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingSearchAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = -8927879364687171864L;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = -552499149752039167L;

		public int id;

		public String name;

		public int memberCount;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}
	}

	public AlliancesItem[] alliances;

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}
}
