package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab scouting data.
 */
public class MapSearchTabScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean myAllianceTabVisible;
	private ReportsInfo reportsInfo;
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

		private int secondsLeft;
		private String statusText;

		public int getSecondsLeft() {
			return secondsLeft;
		}

		public String getStatusText() {
			return statusText;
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
