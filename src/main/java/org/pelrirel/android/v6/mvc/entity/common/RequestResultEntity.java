/*
 * Carries a request's outcome as a public success flag and a separate private flag; each has its
 * own getter and setter, and both start false.
 */
package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the request result data.
 */
public class RequestResultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
