/*
 * Holds alliance standings for a realm: an array of AlliancesItem with a name, a castle count, a
 * share as a double percent and ids, plus the current lords of the realm, a lordsFor count and an
 * alliance relation id.
 */
package org.pelrirel.android.v6.mvc.entity.politics.influencerange;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BrivaRixRangeEntity extends BaseEntity {

	private static final long serialVersionUID = -5659758634260814718L;
	public AlliancesItem[] alliances;
	public String currentLordsOfRealm;
	public int lordsFor;
	/**
	 * Has a setter but no getter, so it is read through the public field.
	 */
	public int allianceRelationId;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = -2687258474205490289L;
		public String name;
		public int castles;
		public double percent;
		/**
		 * allianceId has a getter but no setter, while id below has both; they are distinct ints,
		 * so setting one leaves the other at its default of zero.
		 */
		public int allianceId;

		public void setName(String name) {
			this.name = name;
		}

		public void setPercent(double percent) {
			this.percent = percent;
		}

		public void setCastles(int castles) {
			this.castles = castles;
		}

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getAllianceId() {
			return allianceId;
		}

		public int getCastles() {
			return castles;
		}

		public String getName() {
			return name;
		}
	}

	public void setCurrentLordsOfRealm(String currentLordsOfRealm) {
		this.currentLordsOfRealm = currentLordsOfRealm;
	}

	public void setLordsFor(int lordsFor) {
		this.lordsFor = lordsFor;
	}

	public void setAllianceRelationId(int allianceRelationId) {
		this.allianceRelationId = allianceRelationId;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public String getCurrentLordsOfRealm() {
		return currentLordsOfRealm;
	}

	public int getLordsFor() {
		return lordsFor;
	}
}
