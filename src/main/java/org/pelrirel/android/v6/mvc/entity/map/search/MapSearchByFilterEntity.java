/*
 * Holds the results of a map search by filter as an array of SearchResultsItem rows. Each row
 * describes one found map entry or alliance: level, type and type id, image ids, position,
 * distance, name, alliance name and tag, points, member count, and bonus data. getResults hands
 * out the same array as getSearchResults, typed as Object[].
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search by filter data.
 */
public class MapSearchByFilterEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public SearchResultsItem[] searchResults;

	public SearchResultsItem[] getSearchResults() {
		return searchResults;
	}

	/**
	 * Returns the very array in searchResults, widened to Object[]. Storing anything other than a
	 * SearchResultsItem into it through this view throws ArrayStoreException.
	 */
	public Object[] getResults() {
		return searchResults;
	}

	/**
	 * One search results item of the server data.
	 */
	public static class SearchResultsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * level is a String here, not an int.
		 */
		public String level;
		/**
		 * isAllianceSearchItem and alliance are two separate flags. setAllianceSearchItem writes
		 * only the first, and isAlliance reads only the second.
		 */
		public boolean isAllianceSearchItem;
		public String type;
		public String specialResImageId;
		public int x;
		public int y;
		public String avatarUrl;
		public int distance;
		public String name;
		public String allianceName;
		/**
		 * A long, unlike the int points in the other answers, so large totals fit.
		 */
		public long points;
		public int membersCount;
		/**
		 * bonus is a String and bonuses an int; getBonus and getBonuses read them separately.
		 */
		public String bonus;
		private boolean alliance;
		private int specialResource;
		private int bonuses;
		private String allianceTag;

		public int getDistance() {
			return distance;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getName() {
			return name;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public long getPoints() {
			return points;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public boolean isAlliance() {
			return alliance;
		}

		public int getMembersCount() {
			return membersCount;
		}

		public int getSpecialResource() {
			return specialResource;
		}

		public int getBonuses() {
			return bonuses;
		}

		public String getBonus() {
			return bonus;
		}

		public String getAllianceTag() {
			return allianceTag;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setBonus(String bonus) {
			this.bonus = bonus;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getLevel() {
			return level;
		}

		private String typeId;

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public String getTypeId() {
			return typeId;
		}

		private String imageId;

		public void setImageId(String imageId) {
			this.imageId = imageId;
		}

		public String getImageId() {
			return imageId;
		}

		public void setMembersCount(int membersCount) {
			this.membersCount = membersCount;
		}

		public void setAllianceSearchItem(boolean isAllianceSearchItem) {
			this.isAllianceSearchItem = isAllianceSearchItem;
		}

		public boolean isAllianceSearchItem() {
			return isAllianceSearchItem;
		}
	}

	public void setSearchResults(SearchResultsItem[] searchResults) {
		this.searchResults = searchResults;
	}
}
