/*
 * Holds one NPC map entry: numeric id and level, total army count, x/y position, distance, an
 * isExclusive flag and an AvailableActions object of permission flags. The setters only assign and
 * the getters only return, with no range checks, so a negative level or distance passes through
 * unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NpcEntity extends BaseEntity {

	private static final long serialVersionUID = 3650763418729764270L;
	public int id;
	public int level;
	public int totalArmyCount;
	public int x;
	public int y;
	public int distance;
	public boolean isExclusive;
	/**
	 * Null until setAvailableActions is called; getAvailableActions returns it without a check.
	 */
	public AvailableActions availableActions;
	
	/**
	 * A separate type from BarbarianCampEntity.AvailableActions even though the fields match, so
	 * one cannot be assigned to the other. Unlike that class, it also has a canTurnIntoDormelix()
	 * reader.
	 */
	public static class AvailableActions implements Serializable {
		private static final long serialVersionUID = -2751190398269732549L;
		public boolean canAttack;
		public boolean canSpy;
		public boolean canAnnex;
		public boolean canTurnIntoDormelix;
		public boolean canAddBookmark;

		public void setCanAnnex(boolean canAnnex) {
			this.canAnnex = canAnnex;
		}

		public void setCanTurnIntoDormelix(boolean canTurnIntoDormelix) {
			this.canTurnIntoDormelix = canTurnIntoDormelix;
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

		public boolean canAddBookmark() {
			return canAddBookmark;
		}

		public boolean canTurnIntoDormelix() {
			return canTurnIntoDormelix;
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setIsExclusive(boolean isExclusive) {
		this.isExclusive = isExclusive;
	}

	public void setAvailableActions(AvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setTotalArmyCount(int totalArmyCount) {
		this.totalArmyCount = totalArmyCount;
	}

	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	public int getDistance() {
		return distance;
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Named without a get prefix; it returns the public isExclusive field that setIsExclusive
	 * writes.
	 */
	public boolean isExclusive() {
		return isExclusive;
	}
}
