package org.pelrirel.android.v6.mvc.entity.alliance;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

/**
 * Entity that contains the data parsed from the alliance invite endpoint response.
 */
public class AllianceInviteEntity extends SearchPlayerEntity {

	private static final long serialVersionUID = -5817727639368271393L;

	/**
	 * Carries the invite outcome alongside the player search data inherited from
	 * SearchPlayerEntity.
	 */
	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
