/*
 * One donate tab row: RankingItem's name, rank and user id, plus the fragments the member gave.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.boss;

/**
 * One member's fragment donations: rank and fragments given.
 */
public class DonationItem extends RankingItem {

	private static final long serialVersionUID = 1L;

	private final long fragments;

	public DonationItem(String userName, int rank, int userId, long fragments) {
		super(userName, rank, userId);
		this.fragments = fragments;
	}

	public long getFragments() {
		return fragments;
	}
}
