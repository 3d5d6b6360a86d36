/*
 * Serializable record of a player's level, experience, experience still needed for the next level
 * and a progress value, each set and read independently.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

public class LevelInfo implements Serializable {

	public int experienceToNextLevel;

	public int experience;

	public int level;

	/**
	 * Stored as given; nothing here recomputes progress when experience or level changes.
	 */
	public int progress;

	public int getLevel() {
		return level;
	}

	public int getProgress() {
		return progress;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperienceToNextLevel(int experienceToNextLevel) {
		this.experienceToNextLevel = experienceToNextLevel;
	}

	public int getExperienceToNextLevel() {
		return experienceToNextLevel;
	}
}
