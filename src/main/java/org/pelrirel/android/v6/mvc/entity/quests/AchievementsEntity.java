/*
 * Holds a player's achievements as a map from string keys to AchievementItem records, each a
 * serializable holder of ids, a tab number and three status flags. getAchievements and
 * getAchievementItems return the same map field. setAchievements takes a raw HashMap, so a value
 * of another type is only caught as a ClassCastException when it is read back as an
 * AchievementItem.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AchievementsEntity extends BaseEntity {

	private static final long serialVersionUID = -5393743710206117913L;

	public static class AchievementItem implements Serializable {

		private static final long serialVersionUID = -6816387331048714157L;

		public int id;

		public int imageId;
		
		public int tab;

		public boolean isTaken;

		public boolean isFinished;

		public boolean isCurrent;

		public void setCurrent(boolean isCurrent) {
			this.isCurrent = isCurrent;
		}

		public void setFinished(boolean isFinished) {
			this.isFinished = isFinished;
		}

		public void setTaken(boolean isTaken) {
			this.isTaken = isTaken;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public void setTab(int tab) {
			this.tab = tab;
		}

		/**
		 * Unlike the other item fields, questId is private and can be reached only through its
		 * getter and setter.
		 */
		private int questId;

		public int getQuestId() {
			return questId;
		}

		public void setQuestId(int questId) {
			this.questId = questId;
		}

		public int getImageId() {
			return imageId;
		}

		public boolean getIsFinished() {
			return isFinished;
		}

		public boolean getIsTaken() {
			return isTaken;
		}

		/** The achievement is reached (current) and its reward can be claimed once not taken. */
		public boolean isReached() {
			return isCurrent;
		}

		/** The count sent along with the claim: the achievement's tab value. */
		public int getCompletedCount() {
			return tab;
		}
	}
	
	public HashMap<String, AchievementItem> achievementItems;

	public HashMap getAchievements() {
		return achievementItems;
	}

	/**
	 * The raw parameter means the compiler does not check that values are AchievementItem, and the
	 * caller's map is stored by reference, not copied.
	 */
	public void setAchievements(HashMap achievements) {
		this.achievementItems = achievements;
	}

	public HashMap<String, AchievementItem> getAchievementItems() {
		return achievementItems;
	}
}
