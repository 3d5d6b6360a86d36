package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the roads itineraries data.
 */
public class RoadsItinerariesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One imperial road item list item of the server data.
	 */
	public static class ImperialRoadItemListItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One itinerary item list item of the server data.
	 */
	public static class ItineraryItemListItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
