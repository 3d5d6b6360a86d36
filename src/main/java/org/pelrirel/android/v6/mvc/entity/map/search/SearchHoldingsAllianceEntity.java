/*
 * Holds an alliance-holdings search result as one array of holdings, each with a name, a distance
 * and map coordinates x and y. The public array and its setter store the given reference, and the
 * getter returns it, or null until it is set.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search holdings alliance data.
 */
public class SearchHoldingsAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One holdings item of the server data.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * distance is stored as given and is not computed from x and y.
		 */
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

	public HoldingsItem[] holdings;

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}
}
