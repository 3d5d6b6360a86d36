/*
 * Carries data sent alongside a response, held by BaseEntity: tutorial state, a music group,
 * locked-feature texts and level data. Its fields are plain properties with no logic, filled
 * through the setters.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class GlobalData implements Serializable {

	private static final long serialVersionUID = 3567015642005863142L;

	private TutorialData tutorialData;
	private String musicGroup;
	/**
	 * Keyed by a string naming the feature; each value gives the title and description shown for
	 * it.
	 */
	private Map<String, LockedFeatureInfo> lockedFeatures;
	private LevelData levelData;

	public final Map<String, LockedFeatureInfo> getLockedFeatures() {
		return lockedFeatures;
	}

	public final String getMusicGroup() {
		return musicGroup;
	}

	public final TutorialData getTutorialData() {
		return tutorialData;
	}

	public final void setLevelData(LevelData levelData) {
		this.levelData = levelData;
	}

	/**
	 * Only a HashMap is accepted here, even though the getter exposes the field as a Map.
	 */
	public final void setLockedFeatures(HashMap<String, LockedFeatureInfo> lockedFeatures) {
		this.lockedFeatures = lockedFeatures;
	}

	public final void setMusicGroup(String musicGroup) {
		this.musicGroup = musicGroup;
	}

	public final void setTutorialData(TutorialData tutorialData) {
		this.tutorialData = tutorialData;
	}

	/**
	 * Title and description of one locked feature, stored as values of the lockedFeatures map.
	 */
	public static class LockedFeatureInfo implements Serializable {
		private String description;
		private String title;

		public final String getDescription() {
			return description;
		}

		public final String getTitle() {
			return title;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setTitle(String title) {
			this.title = title;
		}
    }
}
