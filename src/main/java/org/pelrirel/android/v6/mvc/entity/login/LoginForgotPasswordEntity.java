/*
 * Result of a forgot-password request: a single success flag on top of BaseEntity, written with
 * setSuccess and read with isSuccess.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginForgotPasswordEntity extends BaseEntity {

	private static final long serialVersionUID = -5626487730721127941L;
	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
