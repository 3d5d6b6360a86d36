/*
 * Holds one success flag with a getter and setter; an entity whose flag is never assigned reports
 * false.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ClaimedChestEntity extends BaseEntity {

	/**
	 * Sent by the server after claiming a chest.
	 * 
	 */
	private static final long serialVersionUID = 4610455256430117716L;

	public boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
