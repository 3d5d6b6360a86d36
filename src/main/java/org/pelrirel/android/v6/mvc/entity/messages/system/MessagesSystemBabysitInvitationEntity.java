/*
 * Holds the details of one user named in a babysitting invitation system message: identity,
 * alliance, scores, palace flag, avatar, honour and an error message. Every field is public and
 * has a plain setter, so callers may assign fields directly or through the setters with the same
 * effect.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemBabysitInvitationEntity extends BaseEntity {
    private static final long serialVersionUID = 8627181041667307019L;
    public String userName;
    public int userId;
    public int allianceId;
    public String alliance;
    public int points;
    public int militaryPoints;
    public boolean hasPalace;
    /**
     * The avatar accessors below use the spelling "Url", but they read and write this one field,
     * so there is no second copy to keep in sync.
     */
    public String avatarURL;
    public int honor;
    /**
     * Stored as given; this class never reads it or checks it against the other fields.
     */
    public String errorMessage;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatarUrl() {
		return avatarURL;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarURL = avatarUrl;
	}

	public void setAlliance(String alliance) {
		this.alliance = alliance;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setMilitaryPoints(int militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	public void setHonor(int honor) {
		this.honor = honor;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
