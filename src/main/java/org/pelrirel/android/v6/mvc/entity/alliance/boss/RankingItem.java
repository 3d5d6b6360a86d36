package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;

/**
 * One member row of the boss rankings (attacks or donations): the member and his rank.
 */
public abstract class RankingItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userName;
	private final int rank;
	private final int userId;

	protected RankingItem(String userName, int rank, int userId) {
		this.userName = userName;
		this.rank = rank;
		this.userId = userId;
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
}
