package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the settings data.
 */
public class SettingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String endOfEraMessage;
	public boolean isInVacationMode;
	public String inviteFriendLink;
	public int eraIsOver;
	public boolean hasEmail;
	public boolean hasChangePassword;
	public boolean hasBabysit;
	public int babysitterVisitCount;
	public int serverTime;
	public boolean canActivateIncognito;
	public boolean incognitoIsOn;
	public int incognitoTime;
	public int userPoints;
	public boolean isFromPartner;
}
