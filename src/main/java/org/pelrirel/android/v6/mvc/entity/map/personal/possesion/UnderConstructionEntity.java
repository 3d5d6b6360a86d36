/*
 * Holds a holding that is still being built: distance, an info text, the time left and map
 * coordinates. Each is a public field with a setter and a getter, and unset ints read 0.
 */
package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the under construction data.
 */
public class UnderConstructionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int distance;

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}

	public String info;

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Stored as given; nothing here converts, counts down or checks its range.
	 */
	public int timeLeft;

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public int y;

	public void setY(int y) {
		this.y = y;
	}

	public int getY() {
		return y;
	}

	public int x;

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}
}
