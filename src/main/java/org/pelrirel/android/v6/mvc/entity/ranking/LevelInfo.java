package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

public class LevelInfo implements Serializable {

	public int experienceToNextLevel;

	public int experience;

	public int level;

	/**
	 * Stored as given; nothing here derives it from the experience fields.
	 */
	public int progress;

	public int getLevel() {
		return level;
	}

	public int getProgress() {
		return progress;
	}
}
