/*
 * Holds one page of results from a fast barbarian search: an array of SearchResult rows and a flag
 * marking the last page. Each row carries a string id, a sub id, a type id, level, name, army,
 * distance and x, y position. All of these are private and reached only through setters and
 * getters.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the barbarian fast search data.
 */
public class BarbarianFastSearchEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One search result of the server data.
	 */
	public static class SearchResult implements Serializable {

		private static final long serialVersionUID = 1L;

		private int level;
		private String name;

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}

		/**
		 * The id is a String, while subId and typeId are ints; keep these types when mapping rows.
		 */
		private String id;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private int subId;

		public void setSubId(int subId) {
			this.subId = subId;
		}

		public int getSubId() {
			return subId;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setName(String name) {
			this.name = name;
		}

		private int typeId;

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public int getTypeId() {
			return typeId;
		}

		private int army;

		public void setArmy(int army) {
			this.army = army;
		}

		public int getArmy() {
			return army;
		}

		private int distance;

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getDistance() {
			return distance;
		}

		private int x;

		public void setX(int x) {
			this.x = x;
		}

		public int getX() {
			return x;
		}

		private int y;

		public void setY(int y) {
			this.y = y;
		}

		public int getY() {
			return y;
		}
	}

	/**
	 * False by default, so an answer that never sets it reads as not the last page.
	 */
	private boolean lastPage;

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	private SearchResult[] searchResults;

	public void setSearchResults(SearchResult[] searchResults) {
		this.searchResults = searchResults;
	}

	public SearchResult[] getSearchResults() {
		return searchResults;
	}
}
