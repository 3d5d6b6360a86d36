/*
 * Holds the tavern home menu: a WheelMenuItem for the wheel of fortune, TavernMenuItem entries for
 * the daily quest, game of luck and noble tokens, and a FyberInfo with a view flag and a video
 * amount. Each menu entry pairs a show flag with a notification flag, and the wheel adds the spins
 * left. The fyberInfo field is written through setFyber, whose name differs from the field and its
 * getter. An entry is null when its setter was never called, so readers test for null before
 * reading its flags.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern home menu data.
 */
public class TavernHomeMenuEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public TavernHomeMenuEntity.WheelMenuItem wheelOfFortune;
	public TavernHomeMenuEntity.TavernMenuItem dailyQuest;
	public TavernMenuItem gameOfLuck;
	public TavernHomeMenuEntity.FyberInfo fyberInfo;

	/**
	 * One fyber info of the server data.
	 */
	public static class FyberInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * canView and videoAmount are set independently; nothing here makes canView false when
		 * videoAmount is 0.
		 */
		public boolean canView;
		public int videoAmount;

		public void setCanView(boolean canView) {
			this.canView = canView;
		}

		public void setVideoAmount(int videoAmount) {
			this.videoAmount = videoAmount;
		}

		public int getVideoAmount() {
			return videoAmount;
		}

		public boolean isCanView() {
			return canView;
		}
	}

	/**
	 * One tavern menu item of the server data.
	 */
	public static class TavernMenuItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * show and hasNotification are independent flags, so an entry can report a notification
		 * while not shown.
		 */
		public boolean show;
		public boolean hasNotification;

		public void setHasNotification(boolean hasNotification) {
			this.hasNotification = hasNotification;
		}

		public void setShow(boolean show) {
			this.show = show;
		}

		public boolean hasNotification() {
			return hasNotification;
		}

		public boolean isShow() {
			return show;
		}
	}

	/**
	 * One wheel menu item of the server data.
	 */
	public static class WheelMenuItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean show;
		public boolean hasNotification;
		/**
		 * A plain count that nothing here decrements; it keeps the value it was loaded with until
		 * setSpinLeft is called again.
		 */
		public int spinLeft;

		public void setHasNotification(boolean hasNotification) {
			this.hasNotification = hasNotification;
		}

		public void setShow(boolean show) {
			this.show = show;
		}

		public void setSpinLeft(int spinLeft) {
			this.spinLeft = spinLeft;
		}

		public boolean hasNotification() {
			return hasNotification;
		}

		public boolean isShow() {
			return show;
		}

		public int getSpinLeft() {
			return spinLeft;
		}
	}

	public void setDailyQuest(TavernHomeMenuEntity.TavernMenuItem dailyQuest) {
		this.dailyQuest = dailyQuest;
	}

	public void setGameOfLuck(TavernMenuItem gameOfLuck) {
		this.gameOfLuck = gameOfLuck;
	}

	/**
	 * Private, unlike the other menu entries, so it is reached only through getNobleTokens and
	 * setNobleTokens.
	 */
	private TavernMenuItem nobleTokens;

	public TavernMenuItem getNobleTokens() {
		return nobleTokens;
	}

	public void setNobleTokens(TavernMenuItem nobleTokens) {
		this.nobleTokens = nobleTokens;
	}

	public void setWheelOfFortune(TavernHomeMenuEntity.WheelMenuItem wheelOfFortune) {
		this.wheelOfFortune = wheelOfFortune;
	}

	public void setFyber(FyberInfo fyber) {
		this.fyberInfo = fyber;
	}

	public TavernHomeMenuEntity.FyberInfo getFyberInfo() {
		return fyberInfo;
	}

	public TavernHomeMenuEntity.WheelMenuItem getWheelOfFortune() {
		return wheelOfFortune;
	}

	public TavernHomeMenuEntity.TavernMenuItem getDailyQuest() {
		return dailyQuest;
	}

	public TavernMenuItem getGameOfLuck() {
		return gameOfLuck;
	}
}
