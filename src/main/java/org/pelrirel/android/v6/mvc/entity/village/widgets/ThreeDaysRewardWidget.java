/*
 * A village widget for the three days reward. It records whether a reward is taken or claimed, a
 * state and a rewards status, the Reward with its Diamond and items, info texts, and a countdown
 * in timeToNext. There are two InfoTexts fields: infoTexts, with first, second and third texts,
 * and texts, with text1 to text3. Each is read by its own getter. onTimerEnded is the only method
 * here that changes state outside a setter: it sets timeToNext to zero.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One three days reward widget of the server data.
 */
public class ThreeDaysRewardWidget extends VillageWidget {

	/**
	 * taken has only a getter, while claimed further down has a getter and a setter. The two flags
	 * are stored apart.
	 */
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
	 * The countdown to the next reward has run out: nothing is left to wait for.
	 */
	public void onTimerEnded() {
		// Setting zero rather than counting down means a later getTimeToNext returns 0, whatever
		// value the widget held before.
		timeToNext = 0;
	}

	/**
	 * One reward of the server data.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * This is the outer ThreeDaysRewardWidget.Diamond, not the tournament Diamond. It carries
		 * an expirationTime along with its name and amount.
		 */
		private ThreeDaysRewardWidget.Diamond diamond;
		private ImperialItem[] items;

		public ThreeDaysRewardWidget.Diamond getDiamond() {
			return diamond;
		}

		public ImperialItem[] getItems() {
			return items;
		}

		/**
		 * One item item of the server data.
		 */
		public static class ItemItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		public void setDiamond(Diamond diamond) {
			this.diamond = diamond;
		}

		public void setItems(ImperialItem[] items) {
			this.items = items;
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

		public void setAmount(int amount) {
			this.amount = amount;
		}

		/**
		 * A long that stays 0 when never set. It is kept apart from the widget's int timeToNext.
		 */
		private long expirationTime;

		public long getExpirationTime() {
			return expirationTime;
		}

		public void setExpirationTime(long expirationTime) {
			this.expirationTime = expirationTime;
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

		private String text1;

		public String getText1() {
			return text1;
		}

		public void setText1(String text1) {
			this.text1 = text1;
		}

		private String text2;

		public String getText2() {
			return text2;
		}

		public void setText2(String text2) {
			this.text2 = text2;
		}

		private String text3;

		public String getText3() {
			return text3;
		}

		public void setText3(String text3) {
			this.text3 = text3;
		}
	}

	private boolean claimed;

	public boolean isClaimed() {
		return claimed;
	}

	public void setClaimed(boolean claimed) {
		this.claimed = claimed;
	}

	private int rewardsStatus;

	public int getRewardsStatus() {
		return rewardsStatus;
	}

	public void setRewardsStatus(int rewardsStatus) {
		this.rewardsStatus = rewardsStatus;
	}

	private InfoTexts texts;

	public InfoTexts getTexts() {
		return texts;
	}

	public void setTexts(InfoTexts texts) {
		this.texts = texts;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}
}
