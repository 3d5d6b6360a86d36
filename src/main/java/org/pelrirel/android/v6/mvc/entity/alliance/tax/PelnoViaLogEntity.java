/*
 * Carries the alliance tax answer: a rights flag, the current tax rates, and a log of rates as an
 * IPelnoVia array. CurrentTax and TaxLogItem both implement IPelnoVia, so a list can show current
 * rates and log entries through the same four percent getters. Only TaxLogItem keeps a date.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the pelno via log data.
 */
public class PelnoViaLogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setCurrentTax runs. Its four percentages stay 0 until their own setters are
	 * called.
	 */
	public CurrentTax currentTax;
	/**
	 * Typed by the interface, so it may hold TaxLogItem objects, CurrentTax objects or both. Code
	 * walking it must handle a null date for any CurrentTax entry.
	 */
	public IPelnoVia[] taxLog;
	public boolean hasRights;

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setCurrentTax(CurrentTax currentTax) {
		this.currentTax = currentTax;
	}

	public void setTaxLog(IPelnoVia[] taxLog) {
		this.taxLog = taxLog;
	}

	/**
	 * One current tax of the server data.
	 */
	public static class CurrentTax implements Serializable, IPelnoVia {

		private static final long serialVersionUID = 1L;

		public int woodPercent;
		public int ironPercent;
		public int stonePercent;
		public int goldPercent;

		public void setWoodPercent(int woodPercent) {
			this.woodPercent = woodPercent;
		}

		public void setIronPercent(int ironPercent) {
			this.ironPercent = ironPercent;
		}

		public void setStonePercent(int stonePercent) {
			this.stonePercent = stonePercent;
		}

		public void setGoldPercent(int goldPercent) {
			this.goldPercent = goldPercent;
		}

		@Override
		public int getWoodPercent() {
			return woodPercent;
		}

		@Override
		public int getIronPercent() {
			return ironPercent;
		}

		@Override
		public int getStonePercent() {
			return stonePercent;
		}

		@Override
		public int getGoldPercent() {
			return goldPercent;
		}

		/** The current tax has no date; always null. */
		@Override
		public String getDateTime() {
			return null;
		}
	}

	/**
	 * One tax log item of the server data.
	 */
	public static class TaxLogItem implements Serializable, IPelnoVia {

		private static final long serialVersionUID = 1L;

		/**
		 * Stored as a String and returned unchanged by getDateTime; nothing here parses or checks
		 * it.
		 */
		public String dateTime;
		public int woodPercent;
		public int ironPercent;
		public int stonePercent;
		public int goldPercent;

		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}

		public void setWoodPercent(int woodPercent) {
			this.woodPercent = woodPercent;
		}

		public void setIronPercent(int ironPercent) {
			this.ironPercent = ironPercent;
		}

		public void setStonePercent(int stonePercent) {
			this.stonePercent = stonePercent;
		}

		public void setGoldPercent(int goldPercent) {
			this.goldPercent = goldPercent;
		}

		@Override
		public String getDateTime() {
			return dateTime;
		}

		@Override
		public int getWoodPercent() {
			return woodPercent;
		}

		@Override
		public int getIronPercent() {
			return ironPercent;
		}

		@Override
		public int getStonePercent() {
			return stonePercent;
		}

		@Override
		public int getGoldPercent() {
			return goldPercent;
		}
	}

	/**
	 * Reads the same public field setHasRights writes; false until set.
	 */
	public boolean getHasRights() {
		return hasRights;
	}
}
