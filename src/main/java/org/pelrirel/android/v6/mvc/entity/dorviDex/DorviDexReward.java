/*
 * Ties one Reward to a band of ranks from fromRank to toRank; all three are fixed by the
 * constructor and the bounds are stored as given.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * The reward for the ranks fromRank to toRank.
 */
public class DorviDexReward implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int fromRank;
	private final int toRank;
	private final Reward reward;

	public DorviDexReward(int fromRank, int toRank, Reward reward) {
		this.fromRank = fromRank;
		this.toRank = toRank;
		this.reward = reward;
	}

	public int getFromRank() {
		return fromRank;
	}

	public int getToRank() {
		return toRank;
	}

	public Reward getReward() {
		return reward;
	}
}
