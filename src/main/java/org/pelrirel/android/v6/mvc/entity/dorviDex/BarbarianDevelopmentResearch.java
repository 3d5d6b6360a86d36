/*
 * Holds one research entry of the barbarian fortress: its title, development id and level, all
 * final and set once in the constructor.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * A development research of the barbarian fortress: title, id and level.
 */
public class BarbarianDevelopmentResearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final int developmentId;
	/**
	 * Stored as given; no range is checked here.
	 */
	private final int level;

	public BarbarianDevelopmentResearch(String title, int developmentId, int level) {
		this.title = title;
		this.developmentId = developmentId;
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public int getDevelopmentId() {
		return developmentId;
	}

	public int getLevel() {
		return level;
	}
}
