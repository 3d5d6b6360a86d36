/*
 * Carries one spy user's id, name and points as plain fields with getters and setters. points is
 * an int here, while SpyAlliance keeps its points as a long.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * One spy user of the server data.
 */
public class SpyUser implements Serializable {

	private String name;
	private int points;
	private int id;

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setId(int id) {
		this.id = id;
	}
}
