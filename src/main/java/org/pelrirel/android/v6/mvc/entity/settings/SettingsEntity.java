/*
 * Gathers the general settings answer: era state and its message, vacation and incognito state,
 * email and password flags, babysitting, server time, points and a partner flag. The fields are
 * public with setters, and only some of them also have getters. The three private flags (paid name
 * change, change email, confirm email) are reachable only through their is/set pairs. Nothing
 * links the fields, so for example incognitoIsOn and incognitoTime are stored and changed
 * independently.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the settings data.
 */
public class SettingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String endOfEraMessage;
	public boolean isInVacationMode;
	/**
	 * inviteFriendLink has a setter but no getter here, so callers read the public field.
	 */
	public String inviteFriendLink;
	public boolean eraIsOver;
	public boolean hasEmail;
	public boolean hasChangePassword;
	public boolean hasBabysit;
	/**
	 * There is no lower bound, so a zero or negative count is stored and returned as given.
	 */
	public int babysitterVisitCount;
	/**
	 * serverTime is kept as a 32-bit int and returned unchanged by getServerTime. No conversion to
	 * a clock value happens here.
	 */
	public int serverTime;
	public boolean canActivateIncognito;
	public boolean incognitoIsOn;
	public int incognitoTime;
	public int userPoints;
	public boolean isFromPartner;

	public void setServerTime(int serverTime) {
		this.serverTime = serverTime;
	}

	public void setBabysitterVisitCount(int babysitterVisitCount) {
		this.babysitterVisitCount = babysitterVisitCount;
	}

	public void setIncognitoTime(int incognitoTime) {
		this.incognitoTime = incognitoTime;
	}

	public void setIncognitoIsOn(boolean incognitoIsOn) {
		this.incognitoIsOn = incognitoIsOn;
	}

	public void setInVacationMode(boolean isInVacationMode) {
		this.isInVacationMode = isInVacationMode;
	}

	public void setCanActivateIncognito(boolean canActivateIncognito) {
		this.canActivateIncognito = canActivateIncognito;
	}

	public void setEraIsOver(boolean eraIsOver) {
		this.eraIsOver = eraIsOver;
	}

	public void setUserPoints(int userPoints) {
		this.userPoints = userPoints;
	}

	public void setFromPartner(boolean isFromPartner) {
		this.isFromPartner = isFromPartner;
	}

	public void setHasChangePassword(boolean hasChangePassword) {
		this.hasChangePassword = hasChangePassword;
	}

	private boolean hasPayedChangeName;

	public boolean isHasPayedChangeName() {
		return hasPayedChangeName;
	}

	public void setHasPayedChangeName(boolean hasPayedChangeName) {
		this.hasPayedChangeName = hasPayedChangeName;
	}

	private boolean hasChangeEmail;

	public boolean isHasChangeEmail() {
		return hasChangeEmail;
	}

	public void setHasChangeEmail(boolean hasChangeEmail) {
		this.hasChangeEmail = hasChangeEmail;
	}

	private boolean hasConfirmEmail;

	public boolean isHasConfirmEmail() {
		return hasConfirmEmail;
	}

	public void setHasConfirmEmail(boolean hasConfirmEmail) {
		this.hasConfirmEmail = hasConfirmEmail;
	}

	public void setHasBabysit(boolean hasBabysit) {
		this.hasBabysit = hasBabysit;
	}

	public String getEndOfEraMessage() {
		return endOfEraMessage;
	}

	public int getServerTime() {
		return serverTime;
	}

	public void setEndOfEraMessage(String endOfEraMessage) {
		this.endOfEraMessage = endOfEraMessage;
	}

	public void setInviteFriendLink(String inviteFriendLink) {
		this.inviteFriendLink = inviteFriendLink;
	}

	public boolean isHasChangePassword() {
		return hasChangePassword;
	}

	public boolean isHasBabysit() {
		return hasBabysit;
	}

	public int getBabysitterVisitCount() {
		return babysitterVisitCount;
	}
}
