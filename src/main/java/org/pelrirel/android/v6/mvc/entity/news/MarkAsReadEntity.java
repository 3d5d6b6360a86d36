/*
 * Holds the outcome of a mark-as-read request as one boolean, written by setSuccess and read back
 * by isSuccess.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarkAsReadEntity extends BaseEntity {

	private static final long serialVersionUID = 4610455256430117716L;

	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
