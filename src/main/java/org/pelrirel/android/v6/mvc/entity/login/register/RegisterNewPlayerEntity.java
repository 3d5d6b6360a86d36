/*
 * Carries a success flag, a rules id, a realm language, a view configuration, an array of download
 * items with a totalSize, and session key and data strings, each with a plain getter and setter
 * that store or return the value unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class RegisterNewPlayerEntity extends BaseEntity {

	private static final long serialVersionUID = 8793768540081491201L;
	public boolean success;
	/**
	 * Stored and returned by reference, and null until setDownloads runs.
	 */
	public VillageEntity.DownloadItem[] downloads;
	public ZendaZoEntity.ViewConfig viewConfig;
	public String realmLanguage;
	public int rulesId;
	/**
	 * A long, so values beyond Integer.MAX_VALUE (2147483647) fit without overflow.
	 */
	public long totalSize;

	public int getRulesId() {
		return rulesId;
	}

	/**
	 * getSuccess and isSuccess both read the same success field, so either accessor name gives the
	 * same value.
	 */
	public boolean getSuccess() {
		return success;
	}

	public ZendaZoEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setRulesId(int rulesId) {
		this.rulesId = rulesId;
	}

	public void setRealmLanguage(String realmLanguage) {
		this.realmLanguage = realmLanguage;
	}

	public String getRealmLanguage() {
		return realmLanguage;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setDownloads(VillageEntity.DownloadItem[] downloads) {
		this.downloads = downloads;
	}

	public VillageEntity.DownloadItem[] getDownloads() {
		return downloads;
	}

	public void setViewConfig(ZendaZoEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	/** Session of the newly registered player: its key and data, stored for the next requests. */
	public String sessionKey;
	public String sessionData;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getSessionData() {
		return sessionData;
	}

	public void setSessionData(String sessionData) {
		this.sessionData = sessionData;
	}
}
