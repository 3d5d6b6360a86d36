package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemBabysitInvitationEntity extends BaseEntity {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 8627181041667307019L;
    public String userName;
    public int userId;
    public int allianceId;
    public String alliance;
    public int points;
    public int militaryPoints;
    public boolean hasPalace;
    public String avatarURL;
    public int honor;
    public String errorMessage;
}
