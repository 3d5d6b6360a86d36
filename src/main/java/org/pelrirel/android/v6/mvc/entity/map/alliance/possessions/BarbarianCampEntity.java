/*
 * Holds one barbarian camp on the map: string id and type name, type and level as strings, x/y
 * position, distance, numeric id, total army count and an AvailableActions object of permission
 * flags. The setters only assign and the getters only return, with no checks. The private typeNC
 * and levelNC sit beside the public type and level but are separate storage, so setting one pair
 * never changes the other.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianCampEntity extends BaseEntity {

	private static final long serialVersionUID = -6162143830407726524L;
	public String nomadCampId;
	public String nomadCampTypeName;
	public String type;
	public String level;
	public int x;
	public int y;
	public int distance;
	public int id;
	public int totalArmyCount;
	/**
	 * Null until setAvailableActions is called, and getAvailableActions returns it unchecked, so
	 * reading a flag through it in that state throws NullPointerException.
	 */
	public AvailableActions availableActions;
	
	/**
	 * Per-camp action flags, each false by default; only canAddBookmark has a read accessor here,
	 * and the other flags are read through the public fields.
	 */
	public static class AvailableActions implements Serializable {
		private static final long serialVersionUID = -8824362636185343139L;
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
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNomadCampId(String nomadCampId) {
		this.nomadCampId = nomadCampId;
	}

	public void setNomadCampTypeName(String nomadCampTypeName) {
		this.nomadCampTypeName = nomadCampTypeName;
	}

	private String levelNC;

	public String getLevelNC() {
		return levelNC;
	}

	public void setLevelNC(String levelNC) {
		this.levelNC = levelNC;
	}

	public void setDistance(int distance) {
		this.distance = distance;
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

	private String typeNC;

	public String getTypeNC() {
		return typeNC;
	}

	public void setTypeNC(String typeNC) {
		this.typeNC = typeNC;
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

	public String getType() {
		return type;
	}

	public String getLevel() {
		return level;
	}

	public int getTotalArmyCount() {
		return totalArmyCount;
	}

	public String getNomadCampTypeName() {
		return nomadCampTypeName;
	}
}
