/*
 * Carries the single success flag for recalling all spies, readable as a public field or through
 * getSuccess.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RetreatAllSpiesEntity extends BaseEntity {

	private static final long serialVersionUID = -8741143015586081495L;
	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean getSuccess() {
		return success;
	}
}
