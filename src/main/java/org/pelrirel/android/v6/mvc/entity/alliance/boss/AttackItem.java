package org.pelrirel.android.v6.mvc.entity.alliance.boss;

/**
 * One member's attacks on the boss: rank and points dealt.
 */
public class AttackItem extends RankingItem {

	private static final long serialVersionUID = 1L;

	private final long points;

	public AttackItem(String userName, int rank, int userId, long points) {
		super(userName, rank, userId);
		this.points = points;
	}

	public long getPoints() {
		return points;
	}
}
