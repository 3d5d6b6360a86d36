package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the change password data.
 */
public class ChangePasswordEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
