/*
 * Carries a player map search result as one array of items, each with map coordinates, distance,
 * name, alliance name, points and id. Values are stored and returned exactly as assigned, and
 * searchResults stays null until setSearchResults is called.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search players data.
 */
public class MapSearchPlayersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * This array is private, so unlike the item fields it can only be filled through
	 * setSearchResults, and the getter hands back that same reference.
	 */
	private SearchResultsItem[] searchResults;

	public SearchResultsItem[] getSearchResults() {
		return searchResults;
	}

	/**
	 * One search results item of the server data.
	 */
	public static class SearchResultsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int x;
		public int y;
		public int distance;
		public String name;
		public String allianceName;
		public int points;

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public String getName() {
			return name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public int getPoints() {
			return points;
		}

		public int getDistance() {
			return distance;
		}

		/**
		 * id is private while the other item fields are public, so code that writes the fields
		 * directly still has to call setId.
		 */
		private int id;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setX(int x) {
			this.x = x;
		}
	}

	public void setSearchResults(SearchResultsItem[] searchResults) {
		this.searchResults = searchResults;
	}
}
