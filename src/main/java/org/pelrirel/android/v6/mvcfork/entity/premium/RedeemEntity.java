/*
 * Holds a redeem reply as a message string and a success flag, each read and written through its
 * own getter and setter.
 */
package org.pelrirel.android.v6.mvcfork.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the redeem data.
 */
public class RedeemEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String message;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * isSuccess returns false until setSuccess sets it, and getMessage returns null until
	 * setMessage runs.
	 */
	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
