/*
 * Holds one page of battles of the day: an array of BattlesItem records plus an isLastPage flag
 * that marks the final page.
 */
package org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsBattlesOfTheDayEntity extends BaseEntity {

	private static final long serialVersionUID = -5766297285213829396L;
	public BattlesItem[] battles;
	/**
	 * The field and the isLastPage getter share a name, which Java allows because fields and
	 * methods live in separate namespaces; setLastPage writes this field.
	 */
	public boolean isLastPage;

	/**
	 * Getters exist only for date and netWorth; reportId and winnerName are read through their
	 * public fields.
	 */
	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = 5416151397707864329L;
		public int reportId;
		public int netWorth;
		public String winnerName;
		public String date;

		public void setReportId(int reportId) {
			this.reportId = reportId;
		}

		public void setNetWorth(int netWorth) {
			this.netWorth = netWorth;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setWinnerName(String winnerName) {
			this.winnerName = winnerName;
		}

		public String getDate() {
			return date;
		}

		public int getNetWorth() {
			return netWorth;
		}
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public BattlesItem[] getBattles() {
		return battles;
	}

	public boolean isLastPage() {
		return isLastPage;
	}
}
