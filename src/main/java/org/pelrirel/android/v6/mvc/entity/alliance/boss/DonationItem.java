package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;

/**
 * One member's fragment donations: rank and fragments given.
 */
public class DonationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userName;
	private final int rank;
	private final int userId;
	private final long fragments;

	public DonationItem(String userName, int rank, int userId, long fragments) {
		this.userName = userName;
		this.rank = rank;
		this.userId = userId;
		this.fragments = fragments;
	}

	public String getUserName() {
		return userName;
	}

	public int getRank() {
		return rank;
	}

	public int getUserId() {
		return userId;
	}

	public long getFragments() {
		return fragments;
	}
}
