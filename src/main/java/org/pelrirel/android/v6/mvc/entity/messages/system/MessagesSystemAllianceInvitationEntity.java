/*
 * Holds an alliance invitation message: the inviter's id, name and position, an errorMessage, and
 * a nested Alliance with id, name, member count, points and avatar link, all in public fields.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemAllianceInvitationEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public int inviterId;
    public String inviter;
    public String inviterPosition;
    public String errorMessage;
    public Alliance alliance;

    /**
     * This Alliance does not implement IAllianceInfo and has no standings field.
     */
    public static class Alliance implements Serializable {
        private static final long serialVersionUID = 1L;
        public int id;
        public String name;
        public int members;
        public int points;
        public int militaryPoints;
        public String avatarURL;
    }
}
