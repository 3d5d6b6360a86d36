/*
 * Carries one boolean success flag, which stays false until setSuccessfullySent stores a value.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.marriages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarryAbroadEntity extends BaseEntity {

	private static final long serialVersionUID = 4373983368336930327L;
	/**
	 * Public, so callers may read it directly instead of through isSuccessfullySent().
	 */
	public boolean isSuccessfullySent;

	public void setSuccessfullySent(boolean isSuccessfullySent) {
		this.isSuccessfullySent = isSuccessfullySent;
	}

	public boolean isSuccessfullySent() {
		return isSuccessfullySent;
	}
}
