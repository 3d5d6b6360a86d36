/*
 * Result of logging in: a success flag, a hint, the items to download with their total size, a
 * view configuration, the registered or guest user name, access and refresh tokens, and flags for
 * a new realm, a fresh registration and an active session. Most values are public fields with
 * plain accessors. accessToken, guestUsername and isSessionActive have getters but no setters, so
 * whatever fills them writes the public fields directly.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class LoginEntity extends BaseEntity {

	private static final long serialVersionUID = -4008607700919144963L;
	public boolean success;
	public boolean isNewRealm;
	public String hint;
	public VillageEntity.DownloadItem[] downloads;
	public ZendaZoEntity.ViewConfig viewConfig;
	public long totalSize;
	public String registeredUserName;
	public boolean justRegistered;
	public String accessToken;
	public String refreshToken;
	public String guestUsername;
	public boolean isSessionActive;

	public VillageEntity.DownloadItem[] getDownloads() {
		return downloads;
	}

	public String getHint() {
		return hint;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public ZendaZoEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public boolean isJustRegistered() {
		return justRegistered;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getGuestUsername() {
		return guestUsername;
	}

	public boolean isSessionActive() {
		return isSessionActive;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setRegisteredUserName(String registeredUserName) {
		this.registeredUserName = registeredUserName;
	}

	public void setJustRegistered(boolean justRegistered) {
		this.justRegistered = justRegistered;
	}

	public void setDownloads(VillageEntity.DownloadItem[] downloads) {
		this.downloads = downloads;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setViewConfig(ZendaZoEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	public void setNewRealm(boolean isNewRealm) {
		this.isNewRealm = isNewRealm;
	}

	/**
	 * Private, unlike the other fields, so it is reached only through getToken and setToken; it is
	 * a separate value from accessToken and refreshToken.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
