package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the roads itineraries data.
 */
public class RoadsItinerariesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isCurrentItineraryMaxLevel;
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
	}

	/**
	 * One imperial road item list of the server data.
	 */
	public static class ImperialRoadItemList implements Serializable {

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
}
