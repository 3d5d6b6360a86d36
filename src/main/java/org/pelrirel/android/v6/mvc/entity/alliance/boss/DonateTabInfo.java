/*
 * Carries the donate tab of the alliance boss answer in two final fields that the constructor sets
 * once: the fragments the player owns and the donation rows.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;

/**
 * The donate tab: the player's own fragments and the members' donations.
 */
public class DonateTabInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int ownedFragments;
	private final DonationItem[] donations;

	public DonateTabInfo(int ownedFragments, DonationItem[] donations) {
		this.ownedFragments = ownedFragments;
		this.donations = donations;
	}

	public int getOwnedFragments() {
		return ownedFragments;
	}

	public DonationItem[] getDonations() {
		return donations;
	}
}
