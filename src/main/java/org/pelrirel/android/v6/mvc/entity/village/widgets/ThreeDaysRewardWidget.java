package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One three days reward widget of the server data.
 */
public class ThreeDaysRewardWidget implements Serializable {

	private boolean taken;
	private int state;
	private ThreeDaysRewardWidget.Reward reward;
	private ThreeDaysRewardWidget.InfoTexts infoTexts;
	private int timeToNext;

	public boolean isTaken() {
		return taken;
	}

	public int getState() {
		return state;
	}

	public ThreeDaysRewardWidget.Reward getReward() {
		return reward;
	}

	public ThreeDaysRewardWidget.InfoTexts getInfoTexts() {
		return infoTexts;
	}

	public int getTimeToNext() {
		return timeToNext;
	}

	/**
	 * One reward of the server data.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;

		private ThreeDaysRewardWidget.Diamond diamond;
		private ItemItem[] items;

		public ThreeDaysRewardWidget.Diamond getDiamond() {
			return diamond;
		}

		public ItemItem[] getItems() {
			return items;
		}

		/**
		 * One item item of the server data.
		 */
		public static class ItemItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One diamond of the server data.
	 */
	public static class Diamond implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private int amount;

		public String getName() {
			return name;
		}

		public int getAmount() {
			return amount;
		}
	}

	/**
	 * One info texts of the server data.
	 */
	public static class InfoTexts implements Serializable {

		private static final long serialVersionUID = 1L;

		private String firstText;
		private String secondText;
		private String thirdText;

		public String getFirstText() {
			return firstText;
		}

		public String getSecondText() {
			return secondText;
		}

		public String getThirdText() {
			return thirdText;
		}
	}
}
