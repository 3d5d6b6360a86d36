/*
 * Holds the answer to an independent search: a cities array of CitiesItem rows. Each row has
 * level, distance and coordinates as public int fields with setters and getters.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search independent data.
 */
public class MapSearchIndependentEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One cities item of the server data.
	 */
	public static class CitiesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int level;

		public void setLevel(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}

		public int distance;

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getDistance() {
			return distance;
		}

		public int x;

		public void setX(int x) {
			this.x = x;
		}

		public int getX() {
			return x;
		}

		public int y;

		public void setY(int y) {
			this.y = y;
		}

		public int getY() {
			return y;
		}
	}

	public CitiesItem[] cities;

	public void setCities(CitiesItem[] cities) {
		this.cities = cities;
	}

	/**
	 * Returns the stored array itself, so changes through it affect this entity; it is null until
	 * setCities is called or the field is assigned.
	 */
	public CitiesItem[] getCities() {
		return cities;
	}
}
