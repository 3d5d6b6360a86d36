/*
 * Holds one of the player's own dormelixes: id, name, distance, points and map coordinates. It is
 * filled through setters and read through getters or the public fields. id, distance, points and
 * name are public, while the coordinates are private and have setters only.
 */
package org.pelrirel.android.v6.mvc.entity.map.dormelix;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the my dormelix data.
 */
public class MyDormelixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int id;
	public int distance;
	public int points;
	public String name;
	private int x;
	private int y;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Returns 0 when setDistance has never been called and the public field was never assigned.
	 */
	public int getDistance() {
		return distance;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
