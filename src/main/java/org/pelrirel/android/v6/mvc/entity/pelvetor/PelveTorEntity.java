/*
 * Carries one public flag from the server answer, hasHoldingOnSpecialResource, which has a setter
 * but no getter, so readers use the field directly.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the pelve tor data.
 */
public class PelveTorEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean hasHoldingOnSpecialResource;

	public void setHasHoldingOnSpecialResource(boolean hasHoldingOnSpecialResource) {
		this.hasHoldingOnSpecialResource = hasHoldingOnSpecialResource;
	}
}
