/*
 * Carries a single success flag, which stays false until setSuccess or a direct field write sets
 * it.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ViberMessageEntity extends BaseEntity {

	private static final long serialVersionUID = -2226507952428211718L;
	
	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
