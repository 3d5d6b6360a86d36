/*
 * Holds the scouting tab of map search: alliance flags, a filter tree of id-and-name options, and
 * a ReportsInfo with timing and status for scouting reports. Values are only stored and returned,
 * and nothing here counts down, parses or formats time. Like the other tab entities, it declares
 * its own nested FiltersItem type.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab scouting data.
 */
public class MapSearchTabScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * hasAlliance has a setter, while hasAllianceTab and myAllianceTabVisible have getters only.
	 * They are three separate fields, so one being true does not imply another.
	 */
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

		/**
		 * lastReportTimestamp and lastScoutingDate are kept as raw strings with no parsing, so any
		 * comparison or formatting is up to the reader.
		 */
		public String lastReportTimestamp;
		/**
		 * timeToNextReport and the private secondsLeft below are separate ints with separate
		 * getters. Only timeToNextReport has a setter, so secondsLeft stays 0 when the object is
		 * filled through setters.
		 */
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

		public void setLastReportTimestamp(String lastReportTimestamp) {
			this.lastReportTimestamp = lastReportTimestamp;
		}

		public String getLastReportTimestamp() {
			return lastReportTimestamp;
		}

		public void setTimeToNextReport(int timeToNextReport) {
			this.timeToNextReport = timeToNextReport;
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

			private int id;

			public void setId(int id) {
				this.id = id;
			}

			public int getId() {
				return id;
			}

			private String name;

			public void setName(String name) {
				this.name = name;
			}

			public String getName() {
				return name;
			}
		}

		private int id;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		private String name;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		private OptionsItem[] options;

		public void setOptions(OptionsItem[] options) {
			this.options = options;
		}

		public OptionsItem[] getOptions() {
			return options;
		}
	}

	public int tab;

	public void setTab(int tab) {
		this.tab = tab;
	}

	public int getTab() {
		return tab;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public boolean hasAlliance() {
		return hasAlliance;
	}

	public void setReportsInfo(ReportsInfo reportsInfo) {
		this.reportsInfo = reportsInfo;
	}

	/**
	 * This stays null until setFilters is called.
	 */
	public FiltersItem[] filters;

	public void setFilters(FiltersItem[] filters) {
		this.filters = filters;
	}

	public FiltersItem[] getFilters() {
		return filters;
	}
}
