/*
 * Holds the temple history: the current step, how many chests of each unlocked type were opened
 * out of a total, and the rewards received, each as a type and an amount in text. Values are only
 * stored, through setters or the public fields.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the temple history data.
 */
public class TempleHistoryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int currentStep;
	public UnlockedChestTypesItem[] unlockedChestTypes;
	public RewardHistoryItem[] rewardHistory;

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public void setRewardHistory(RewardHistoryItem[] rewardHistory) {
		this.rewardHistory = rewardHistory;
	}

	public void setUnlockedChestTypes(UnlockedChestTypesItem[] unlockedChestTypes) {
		this.unlockedChestTypes = unlockedChestTypes;
	}

	/**
	 * One reward history item of the server data.
	 */
	public static class RewardHistoryItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public String amount;

		public void setType(String type) {
			this.type = type;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}

	/**
	 * One unlocked chest types item of the server data.
	 */
	public static class UnlockedChestTypesItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * openedCount and totalCount are independent ints; nothing here checks that openedCount
		 * stays at or below totalCount.
		 */
		public int openedCount;
		public int totalCount;
		public String name;
		/**
		 * image is held as an int here, while name is text.
		 */
		public int image;

		public void setOpenedCount(int openedCount) {
			this.openedCount = openedCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public void setImage(int image) {
			this.image = image;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
