/*
 * Holds one ticket's details and the viewer's rights as two nested Serializable records kept on
 * this entity. TicketData carries the subject, message, date, answers, author and whether a reply
 * is allowed. UserRights carries two role flags and a user id. Every value is stored by its setter
 * exactly as given, with no validation, and arrays are kept by reference.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ViewTicketEntity extends BaseEntity {

    private TicketData ticketData;
    private UserRights userRights;

    /**
     * Static nested, so it serializes without the enclosing entity. Every field keeps Java's
     * default, null or false, until its setter runs.
     */
    public static class TicketData implements Serializable {

        private AnswerEntity[] answers;
        /**
         * Read through isCanAnswer, and false until setCanAnswer(true) is called.
         */
        private boolean canAnswer;
        /**
         * Kept as the text it was given; nothing here parses or formats it.
         */
        private String date;
        private String message;
        private String subject;
        private String ticketId;
        private String userId;
        private String userName;

        public final AnswerEntity[] getAnswers() {
            return answers;
        }

        public final String getMessage() {
            return message;
        }

        public final String getSubject() {
            return subject;
        }

        public final String getTicketId() {
            return ticketId;
        }

        public final String getUserId() {
            return userId;
        }

        public final String getUserName() {
            return userName;
        }

        public final boolean isCanAnswer() {
            return canAnswer;
        }

        public final void setAnswers(AnswerEntity[] answers) {
            this.answers = answers;
        }

        public final void setCanAnswer(boolean canAnswer) {
            this.canAnswer = canAnswer;
        }

        public final void setDate(String date) {
            this.date = date;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setSubject(String subject) {
            this.subject = subject;
        }

        public final void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public final String getDate() {
            return date;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }

        public final void setUserName(String userName) {
            this.userName = userName;
        }

    }

    /**
     * Static nested Serializable record whose flags default to false and whose userId defaults to
     * null until set.
     */
    public static class UserRights implements Serializable {

        private boolean admin;
        private boolean gm;
        private String userId;

        public final void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public final void setGm(boolean gm) {
            this.gm = gm;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }

    }

    public final TicketData getTicketData() {
        return ticketData;
    }

    public final void setTicketData(TicketData ticketData) {
        this.ticketData = ticketData;
    }

    public final void setUserRights(UserRights userRights) {
        this.userRights = userRights;
    }
}
