/*
 * Holds the activity log answer: an array of session entries, each with who logged in last and a
 * time string, plus two integer columns. The array can be read and written through its accessors
 * or directly through the public field.
 */
package org.pelrirel.android.v6.mvc.entity.diary;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the activity log data.
 */
public class ActivityLogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public SessionLogsItem[] sessionLogs;

	public SessionLogsItem[] getSessionLogs() {
		return sessionLogs;
	}

	public void setSessionLogs(SessionLogsItem[] sessionLogs) {
		this.sessionLogs = sessionLogs;
	}

	/**
	 * One session logs item of the server data.
	 */
	public static class SessionLogsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String lastLoginBy;
		/**
		 * Kept as the string that setTime receives; no parsing happens here.
		 */
		public String time;
		private int firstColumn;
		private int secondColumn;

		public int getFirstColumn() {
			return firstColumn;
		}

		public int getSecondColumn() {
			return secondColumn;
		}

		public void setLastLoginBy(String lastLoginBy) {
			this.lastLoginBy = lastLoginBy;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
