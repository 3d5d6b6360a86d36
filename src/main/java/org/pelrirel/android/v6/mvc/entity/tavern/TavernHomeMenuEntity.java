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

		public boolean canView;
		public int videoAmount;
	}

	/**
	 * One tavern menu item of the server data.
	 */
	public static class TavernMenuItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean show;
		public boolean hasNotification;
	}

	/**
	 * One wheel menu item of the server data.
	 */
	public static class WheelMenuItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean show;
		public boolean hasNotification;
		public int spinLeft;
	}
}
