/*
 * Holds three strings from a login answer, an id, an access token and a refresh token, each null
 * until its setter runs.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the stillfront id data.
 */
public class StillfrontIdEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String stillfrontId;

	public String getStillfrontId() {
		return stillfrontId;
	}

	public void setStillfrontId(String stillfrontId) {
		this.stillfrontId = stillfrontId;
	}

	/**
	 * Both tokens are kept as plain strings and returned exactly as they were set.
	 */
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	private String refreshToken;

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
