package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the pelno via log data.
 */
public class PelnoViaLogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean hasRights;
	private CurrentTax currentTax;
	private TaxLogItem[] taxLog;

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setCurrentTax(CurrentTax currentTax) {
		this.currentTax = currentTax;
	}

	public void setTaxLog(TaxLogItem[] taxLog) {
		this.taxLog = taxLog;
	}

	/**
	 * One current tax of the server data.
	 */
	public static class CurrentTax implements Serializable {

		private static final long serialVersionUID = 1L;

		private int woodPercent;
		private int ironPercent;
		private int stonePercent;
		private int goldPercent;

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
	}

	/**
	 * One tax log item of the server data.
	 */
	public static class TaxLogItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String dateTime;
		private int woodPercent;
		private int ironPercent;
		private int stonePercent;
		private int goldPercent;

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
	}
}
