/*
 * Carries a request's outcome in two private booleans, success and isSuccessfull; both start
 * false, and each is set on its own through its setter.
 */
package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the request successfull result data.
 */
public class RequestSuccessfullResultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private boolean isSuccessfull;

	public boolean isSuccess() {
		return success;
	}

	public void setIsSuccessfull(boolean isSuccessfull) {
		this.isSuccessfull = isSuccessfull;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
