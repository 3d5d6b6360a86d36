package org.pelrirel.android.v6.mvc.entity.gdpr;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the privacy data.
 */
public class PrivacyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String email;
	private int exportDataDays;
	private boolean canCancel;
	private String requestDate;
	private boolean hasPassword;
	private PrivacySettings settingsList;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExportDataDays(int exportDataDays) {
		this.exportDataDays = exportDataDays;
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public void setHasPassword(boolean hasPassword) {
		this.hasPassword = hasPassword;
	}

	public void setSettingsList(PrivacySettings settingsList) {
		this.settingsList = settingsList;
	}

	/**
	 * One privacy setting of the server data.
	 */
	public static class PrivacySetting implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean value;
	}

	/**
	 * One privacy settings of the server data.
	 */
	public static class PrivacySettings implements Serializable {

		private static final long serialVersionUID = 1L;

		public PrivacySetting first;
		public PrivacySetting second;
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public String getEmail() {
		return email;
	}

	public boolean hasPassword() {
		return hasPassword;
	}

	public PrivacySettings getSettingsList() {
		return settingsList;
	}

	/**
	 * True while a data export is pending (the server then lets it be cancelled).
	 */
	public boolean isExportInProgress() {
		return canCancel;
	}

	/**
	 * The date on which the pending export was requested.
	 */
	public String getPendingExportInfo() {
		return requestDate;
	}

	/**
	 * The number of days an export takes to arrive.
	 */
	public int getExportDataInfo() {
		return exportDataDays;
	}
}
