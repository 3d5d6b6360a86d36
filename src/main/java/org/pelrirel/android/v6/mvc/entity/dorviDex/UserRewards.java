package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * The player's daily and weekly rewards (either may be null).
 */
public class UserRewards implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Reward daily;
	private final Reward weekly;

	public UserRewards(Reward daily, Reward weekly) {
		this.daily = daily;
		this.weekly = weekly;
	}

	public Reward getDaily() {
		return daily;
	}

	public Reward getWeekly() {
		return weekly;
	}
}
