/*
 * Carries vault data: a DiamondsInfo breakdown, an array of TimedDiamond entries and a text note,
 * with no logic beyond field access. It holds two separate DiamondsInfo references, diamonds and
 * diamondsInfo, each with its own getter and setter, so a value stored through one is not seen
 * through the other.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VaultEntity extends BaseEntity {

	private static final long serialVersionUID = -4821968492762176709L;
	private DiamondsInfo diamonds;
	/**
	 * Stored and returned by reference and null until set, so callers that loop over it must
	 * handle null.
	 */
	private TimedDiamond[] timedGroups;
	private String timedInfo;
	
	public DiamondsInfo getDiamonds() {
		return diamonds;
	}

	public TimedDiamond[] getTimedGroups() {
		return timedGroups;
	}

	public String getTimedInfo() {
		return timedInfo;
	}

	public void setDiamonds(DiamondsInfo diamonds) {
		this.diamonds = diamonds;
	}

	public void setTimedGroups(TimedDiamond[] timedGroups) {
		this.timedGroups = timedGroups;
	}

	public void setTimedInfo(String timedInfo) {
		this.timedInfo = timedInfo;
	}

	public static class DiamondsInfo implements Serializable {

		private static final long serialVersionUID = 5606003526168826913L;
		/**
		 * Four counts kept independently; available is not computed from bought, earned or timed
		 * here.
		 */
		private int available;
		private int bought;
		private int earned;
		private int timed;

		public int getAvailable() {
			return available;
		}

		public int getBought() {
			return bought;
		}

		public int getEarned() {
			return earned;
		}
		
		public int getTimed() {
			return timed;
		}

		public void setAvailable(int available) {
			this.available = available;
		}

		public void setBought(int bought) {
			this.bought = bought;
		}

		public void setEarned(int earned) {
			this.earned = earned;
		}
		
		public void setTimed(int timed) {
			this.timed = timed;
		}

	}

	/**
	 * Pairs a diamond amount with the time left for it; the code attaches no unit to timeLeft.
	 */
	public static class TimedDiamond implements Serializable {
		
		private static final long serialVersionUID = -6330509101883098140L;
		private int diamonds;
		private int timeLeft;

		public int getTimeLeft() {
			return timeLeft;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

	}

	private DiamondsInfo diamondsInfo;

	public DiamondsInfo getDiamondsInfo() {
		return diamondsInfo;
	}

	public void setDiamondsInfo(DiamondsInfo diamondsInfo) {
		this.diamondsInfo = diamondsInfo;
	}
}
