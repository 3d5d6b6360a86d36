package org.pelrirel.android.v6.mvc.entity.valdeNix;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the valde nix claim data.
 */
public class ValdeNixClaimEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** Whether the claim was granted. */
	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isClaimed() {
		return success;
	}
}
