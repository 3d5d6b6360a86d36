/*
 * Holds one answer as public fields, with getters for only some of them; rating and canRate read 0
 * and false until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnswerEntity extends BaseEntity {
    public String answerId;
    public String userName;
    public String date;
    public String message;
    public boolean canRate;
    public int rating;

    public boolean isCanRate() {
        return canRate;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }
}
