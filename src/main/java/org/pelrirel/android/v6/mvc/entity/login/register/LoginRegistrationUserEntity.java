/*
 * Result of checking a user name during registration: an isUsed flag and a success flag. isUsed
 * and getIsUsed return the same field, so either accessor name gives the same answer.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationUserEntity extends BaseEntity {
	private static final long serialVersionUID = 4172005443501508150L;
	public boolean isUsed;
	public boolean success;

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean getIsUsed() {
		return isUsed;
	}
}
