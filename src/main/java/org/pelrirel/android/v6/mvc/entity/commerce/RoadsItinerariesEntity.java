/*
 * Holds the roads and itineraries reply from the server: two arrays of item objects, a
 * whole-empire income figure and a flag for whether the current itinerary is at its max level.
 * Each item carries name, potential, level and gold as public fields, plus a private holdingId and
 * developmentId reached through accessors. The nested types implement Serializable with
 * serialVersionUID 1L, so their serialized form stays compatible only while their fields stay
 * unchanged. Nothing here is computed or checked; every value arrives through a setter or by
 * direct access to a public field.
 */
package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the roads itineraries data.
 */
public class RoadsItinerariesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Public field with a setter further down; read the field itself to get the value.
	 */
	public boolean isCurrentItineraryMaxLevel;
	/**
	 * Null until set, since reference fields start as null; check before iterating.
	 */
	public RoadsItinerariesEntity.ImperialRoadItemListItem[] imperialRoadItemList;
	public RoadsItinerariesEntity.ItineraryItemListItem[] itineraryItemList;
	public int wholeEmpireIncome;

	/**
	 * One imperial road item list item of the server data.
	 */
	public static class ImperialRoadItemListItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public int potential;
		public int level;
		public int gold;

		public void setName(String name) {
			this.name = name;
		}

		public void setPotential(int potential) {
			this.potential = potential;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		/**
		 * Unlike the public fields above, holdingId and developmentId are private, so outside code
		 * reaches them only through these accessors.
		 */
		private int holdingId;

		public int getHoldingId() {
			return holdingId;
		}

		public void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}

		private int developmentId;

		public int getDevelopmentId() {
			return developmentId;
		}

		public void setDevelopmentId(int developmentId) {
			this.developmentId = developmentId;
		}
	}

	/**
	 * One itinerary item list item of the server data.
	 */
	public static class ItineraryItemListItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public int potential;
		public int level;
		public int gold;

		public void setName(String name) {
			this.name = name;
		}

		public void setPotential(int potential) {
			this.potential = potential;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		/**
		 * Same private pair as in ImperialRoadItemListItem, with the same accessors.
		 */
		private int holdingId;

		public int getHoldingId() {
			return holdingId;
		}

		public void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}

		private int developmentId;

		public int getDevelopmentId() {
			return developmentId;
		}

		public void setDevelopmentId(int developmentId) {
			this.developmentId = developmentId;
		}
	}

	/**
	 * One imperial road item list of the server data.
	 */
	public static class ImperialRoadItemList implements Serializable {

		/**
		 * Holds only a count; nothing here ties it to the length of the imperialRoadItemList
		 * array.
		 */
		private static final long serialVersionUID = 1L;

		public int length;
	}

	/**
	 * One itinerary item list of the server data.
	 */
	public static class ItineraryItemList implements Serializable {

		private static final long serialVersionUID = 1L;

		public int length;
	}

	public void setImperialRoadItemList(RoadsItinerariesEntity.ImperialRoadItemListItem[] imperialRoadItemList) {
		this.imperialRoadItemList = imperialRoadItemList;
	}

	public void setItineraryItemList(RoadsItinerariesEntity.ItineraryItemListItem[] itineraryItemList) {
		this.itineraryItemList = itineraryItemList;
	}

	public void setWholeEmpireIncome(int wholeEmpireIncome) {
		this.wholeEmpireIncome = wholeEmpireIncome;
	}

	public void setCurrentItineraryMaxLevel(boolean isCurrentItineraryMaxLevel) {
		this.isCurrentItineraryMaxLevel = isCurrentItineraryMaxLevel;
	}

	/**
	 * Returns the stored array itself, so a change to one of its elements also shows through this
	 * entity.
	 */
	public RoadsItinerariesEntity.ImperialRoadItemListItem[] getImperialRoadItemList() {
		return imperialRoadItemList;
	}

	public RoadsItinerariesEntity.ItineraryItemListItem[] getItineraryItemList() {
		return itineraryItemList;
	}

	public int getWholeEmpireIncome() {
		return wholeEmpireIncome;
	}
}
