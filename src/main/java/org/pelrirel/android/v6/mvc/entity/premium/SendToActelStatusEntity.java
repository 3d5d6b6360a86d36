package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the send to actel status data.
 */
public class SendToActelStatusEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
