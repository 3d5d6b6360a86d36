/*
 * Holds one alliance castle shown on the map: its identity and owner, distance, fortress level, a
 * units array and a set of permission flags. Every field is public and can also be reached through
 * setters and getters. The setters only assign and the getters only return, with no validation, so
 * either path can be used. Unset fields keep Java defaults: 0 for numbers, false for flags, and
 * null for the strings and the units array.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceCastleEntity extends BaseEntity {

	private static final long serialVersionUID = 7321913541528426754L;
	public int allianceId;
	public String name;
	public int distance;
	public String owner;
	public boolean isOwn;
	public int fortressLevel;
	/**
	 * Stored and returned by reference: setUnits keeps the caller's array itself and getUnits
	 * hands back that same array, so changing its elements changes this entity.
	 */
	public UnitsItem[] units;
	public boolean canAttack;
	public boolean canSpy;
	public boolean canAddBookmark;
	public boolean canDonate;

	/**
	 * Implements Serializable because Java serialization needs every non-transient object
	 * reachable from a serialized graph to be serializable.
	 */
	public static class UnitsItem implements Serializable {
		public String type;
		public int count;
		public boolean isInGarrison;

		public void setType(String type) {
			this.type = type;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setIsInGarrison(boolean isInGarrison) {
			this.isInGarrison = isInGarrison;
		}

		public int getCount() {
			return count;
		}

		public String getType() {
			return type;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setIsOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public void setCanDonate(boolean canDonate) {
		this.canDonate = canDonate;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
	}

	public void setCanAttack(boolean canAttack) {
		this.canAttack = canAttack;
	}

	public void setCanSpy(boolean canSpy) {
		this.canSpy = canSpy;
	}

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}

	/**
	 * Private, unlike the fields above, so it is reached only through the two accessors below; it
	 * stays false until setIsMemberCandidate(true) runs.
	 */
	private boolean isMemberCandidate;

	public boolean isMemberCandidate() {
		return isMemberCandidate;
	}

	public void setIsMemberCandidate(boolean isMemberCandidate) {
		this.isMemberCandidate = isMemberCandidate;
	}

	/**
	 * Named without a prefix and returns the same public field that setCanAttack writes.
	 */
	public boolean canAttack() {
		return canAttack;
	}

	public boolean canSpy() {
		return canSpy;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public int getDistance() {
		return distance;
	}

	public String getName() {
		return name;
	}

	public UnitsItem[] getUnits() {
		return units;
	}

	public String getOwner() {
		return owner;
	}

	public boolean isCanAddBookmark() {
		return canAddBookmark;
	}

	public boolean getIsOwn() {
		return isOwn;
	}

	public boolean isCanDonate() {
		return canDonate;
	}

	public int getFortressLevel() {
		return fortressLevel;
	}
}
