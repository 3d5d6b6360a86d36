/*
 * Reduces an outcome to one success flag; isSuccess and getSuccess both return the same field.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CreateAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = -9026407138787246195L;

	public boolean success;

	public boolean isSuccess() {
		return success;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
