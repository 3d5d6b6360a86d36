/*
 * Carries the rewards tab of the alliance boss answer as two arrays of EvlaViaEntity.Item, the
 * item type the world boss entity uses, both set once by the constructor.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.boss;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * The rewards tab: the possible rewards and the rewards for defeating the boss.
 */
public class RewardsTabInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final EvlaViaEntity.Item[] possibleRewards;
	private final EvlaViaEntity.Item[] completionRewards;

	/**
	 * The arrays are kept by reference, not copied.
	 */
	public RewardsTabInfo(EvlaViaEntity.Item[] possibleRewards, EvlaViaEntity.Item[] completionRewards) {
		this.possibleRewards = possibleRewards;
		this.completionRewards = completionRewards;
	}

	public EvlaViaEntity.Item[] getPossibleRewards() {
		return possibleRewards;
	}

	public EvlaViaEntity.Item[] getCompletionRewards() {
		return completionRewards;
	}
}
