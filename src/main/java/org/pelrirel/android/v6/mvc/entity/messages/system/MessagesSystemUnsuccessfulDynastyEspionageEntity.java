/*
 * Holds a failed espionage message: a user's id and name and an errorMessage, each with a plain
 * setter.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemUnsuccessfulDynastyEspionageEntity extends BaseEntity {
    private static final long serialVersionUID = 638080937623532250L;
    public int userId;
    public String userName;
    /**
     * Null unless set; nothing here links it to userId or userName.
     */
    public String errorMessage;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
