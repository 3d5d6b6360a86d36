/*
 * Carries a single boolean result, whether an appropriate member exists, which defaults to false
 * until the setter stores it.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.marriages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CheckForAppropriatePersonEntity extends BaseEntity {
	public boolean hasAppropriateMember;

	public void setHasAppropriateMember(boolean hasAppropriateMember) {
		this.hasAppropriateMember = hasAppropriateMember;
	}

	public boolean hasAppropriateMember() {
		return hasAppropriateMember;
	}

	/**
	 * Same value as hasAppropriateMember().
	 */
	public boolean isHasAppropriateMember() {
		return hasAppropriateMember;
	}
}
