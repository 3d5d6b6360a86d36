/*
 * Server answer reduced to a single success flag, written by setSuccess and read by isSuccess. The
 * flag is false until it is set.
 */
package org.pelrirel.android.v6.mvc.entity.gdpr;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the record email data.
 */
public class RecordEmailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
