package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * The alliance an espionage screen is about: its id, name and points.
 */
public class SpyAlliance implements Serializable {

	private String name;
	private long points;
	private int id;

	public SpyAlliance(int id, String name, long points) {
		this.id = id;
		this.name = name;
		this.points = points;
	}

	public String getName() {
		return name;
	}

	public long getPoints() {
		return points;
	}

	public int getId() {
		return id;
	}
}
