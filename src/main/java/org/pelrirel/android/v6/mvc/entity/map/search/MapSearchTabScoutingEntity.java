package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab scouting data.
 */
public class MapSearchTabScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean hasAlliance;
	public ReportsInfo reportsInfo;
	private boolean myAllianceTabVisible;
	private boolean hasAllianceTab;

	public boolean isMyAllianceTabVisible() {
		return myAllianceTabVisible;
	}

	public ReportsInfo getReportsInfo() {
		return reportsInfo;
	}

	public boolean hasAllianceTab() {
		return hasAllianceTab;
	}

	/**
	 * One reports info of the server data.
	 */
	public static class ReportsInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String lastReportTimestamp;
		public int timeToNextReport;
		private int secondsLeft;
		private String statusText;
		private String lastScoutingDate;

		public int getSecondsLeft() {
			return secondsLeft;
		}

		public String getStatusText() {
			return statusText;
		}

		public String getLastScoutingDate() {
			return lastScoutingDate;
		}

		public int getTimeToNextReport() {
			return timeToNextReport;
		}
	}

	/**
	 * One filters item of the server data.
	 */
	public static class FiltersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * One options item of the server data.
		 */
		public static class OptionsItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}
}
