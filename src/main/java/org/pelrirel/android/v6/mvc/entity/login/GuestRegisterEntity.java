/*
 * Result of registering as a guest: a success flag, the items to download with their total size, a
 * view configuration, the realm language, a rules id, the registered user name and whether the
 * realm is new. Each field is public, and the accessors read and write those same fields.
 * realmLanguage, rulesId and registeredUserName have setters but no getters, so they are read
 * through the public fields.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class GuestRegisterEntity extends BaseEntity {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -389660029553659666L;
	public boolean success;
	public VillageEntity.DownloadItem[] downloads;
	public ZendaZoEntity.ViewConfig viewConfig;
	public String realmLanguage;
	public int rulesId;
	public long totalSize;
	public String registeredUserName;
	public boolean isNewRealm;

	public VillageEntity.DownloadItem[] getDownloads() {
		return downloads;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public ZendaZoEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isNewRealm() {
		return isNewRealm;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setRegisteredUserName(String registeredUserName) {
		this.registeredUserName = registeredUserName;
	}

	public void setRealmLanguage(String realmLanguage) {
		this.realmLanguage = realmLanguage;
	}

	public void setRulesId(int rulesId) {
		this.rulesId = rulesId;
	}

	public void setDownloads(VillageEntity.DownloadItem[] downloads) {
		this.downloads = downloads;
	}

	public void setViewConfig(ZendaZoEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setNewRealm(boolean isNewRealm) {
		this.isNewRealm = isNewRealm;
	}
}
