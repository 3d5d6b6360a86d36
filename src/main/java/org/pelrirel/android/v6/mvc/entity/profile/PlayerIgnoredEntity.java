/*
 * Reports the outcome of an ignore request as a success flag plus a message. Both values are fixed
 * by the constructor and have no setters, so an instance doesn't change after it is built.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the player ignored data.
 */
public class PlayerIgnoredEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String message;
	private boolean success;

	public PlayerIgnoredEntity(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}
}
