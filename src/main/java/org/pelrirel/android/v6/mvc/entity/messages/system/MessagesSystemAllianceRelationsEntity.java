/*
 * Holds a message about alliance relations: its text, an errorMessage, and a nested Alliance that
 * carries both currentStandings and newStandings, so the old and new values arrive together.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemAllianceRelationsEntity extends BaseEntity {
    private static final long serialVersionUID = 3395677108980486130L;
    public String text;
    public String errorMessage;
    public Alliance alliance;

    public static class Alliance implements Serializable {
        private static final long serialVersionUID = 1289234301911875199L;
        public int id;
        public String name;
        public int members;
        public int points;
        public int militaryPoints;
        public String avatarURL;
        /**
         * Both standings are plain ints; no code here compares them.
         */
        public int currentStandings;
        public int newStandings;
    }
}
