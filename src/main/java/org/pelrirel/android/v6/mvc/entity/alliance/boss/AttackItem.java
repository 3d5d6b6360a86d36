package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;

/**
 * One member's attacks on the boss: rank and points dealt.
 */
public class AttackItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userName;
	private final int rank;
	private final int userId;
	private final long points;

	public AttackItem(String userName, int rank, int userId, long points) {
		this.userName = userName;
		this.rank = rank;
		this.userId = userId;
		this.points = points;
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

	public long getPoints() {
		return points;
	}
}
