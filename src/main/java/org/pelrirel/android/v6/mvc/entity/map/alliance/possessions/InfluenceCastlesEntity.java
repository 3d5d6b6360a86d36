/*
 * Holds the castles that carry influence on the map, together with a lord-of-the-realm time value
 * and an activation flag. Each CastlesItem carries an id, x/y position, alliance name, a colour
 * string and two double influence values. It also has a private canSpy, canAttack and allianceId,
 * which are reachable only through accessors. The castles array is stored and returned by
 * reference, so any holder of it sees edits to its elements.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfluenceCastlesEntity extends BaseEntity {
	
	private static final long serialVersionUID = 639956026374355117L;
	public CastlesItem[] castles;
	/**
	 * Stored as a plain int with no unit conversion; setLordOfTheRealmTimeLeft and
	 * getLordOfTheRealmTimeLeft pass the value through unchanged.
	 */
	public int lordOfTheRealmTimeLeft;
	public boolean isLordsOfTheRealmActivated;
	
	public static class CastlesItem implements Serializable {
		
		private static final long serialVersionUID = -3810553503195201356L;
		public String id;
		public int x;
		public int y;
		public String allianceName;
		public String color;
		/**
		 * Stored as given; nothing in this class relates it to totalAllianceInfluence, so no sum
		 * or ratio is computed here.
		 */
		public double influence;
		public double totalAllianceInfluence;

		public void setInfluence(double influence) {
			this.influence = influence;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public void setTotalAllianceInfluence(double totalAllianceInfluence) {
			this.totalAllianceInfluence = totalAllianceInfluence;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setX(int x) {
			this.x = x;
		}

		/**
		 * Private, so isCanSpy() and canSpy() are the only reads, and both return this same field.
		 */
		private boolean canSpy;

		public boolean isCanSpy() {
			return canSpy;
		}

		public void setCanSpy(boolean canSpy) {
			this.canSpy = canSpy;
		}

		private int allianceId;

		public int getAllianceId() {
			return allianceId;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		/**
		 * isCanAttack() and canAttack() both return this field, so either name gives the same
		 * answer; it stays false until setCanAttack runs.
		 */
		private boolean canAttack;

		public boolean isCanAttack() {
			return canAttack;
		}

		public void setCanAttack(boolean canAttack) {
			this.canAttack = canAttack;
		}

		public boolean canAttack() {
			return canAttack;
		}

		public boolean canSpy() {
			return canSpy;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public double getTotalAllianceInfluence() {
			return totalAllianceInfluence;
		}
	}

	public void setIsLordsOfTheRealmActivated(boolean isLordsOfTheRealmActivated) {
		this.isLordsOfTheRealmActivated = isLordsOfTheRealmActivated;
	}

	public void setLordOfTheRealmTimeLeft(int lordOfTheRealmTimeLeft) {
		this.lordOfTheRealmTimeLeft = lordOfTheRealmTimeLeft;
	}

	public void setCastles(CastlesItem[] castles) {
		this.castles = castles;
	}

	public CastlesItem[] getCastles() {
		return castles;
	}

	public boolean getIsLordsOfTheRealmActivated() {
		return isLordsOfTheRealmActivated;
	}

	public int getLordOfTheRealmTimeLeft() {
		return lordOfTheRealmTimeLeft;
	}
}
