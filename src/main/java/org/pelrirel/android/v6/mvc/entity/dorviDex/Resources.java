/*
 * Immutable battle result: four resource amounts held as long, plus one additional reward object,
 * all set once by the constructor. The amounts are not checked for sign or range.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * The resources won in a battle, with an additional reward.
 */
public class Resources implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long wood;
	private final long iron;
	private final long stone;
	private final long gold;
	/**
	 * Stored as passed, with no copy, and may be null.
	 */
	private final AdditionalReward additionalReward;

	public Resources(long wood, long iron, long stone, long gold, AdditionalReward additionalReward) {
		this.wood = wood;
		this.iron = iron;
		this.stone = stone;
		this.gold = gold;
		this.additionalReward = additionalReward;
	}

	public long getWood() {
		return wood;
	}

	public long getIron() {
		return iron;
	}

	public long getStone() {
		return stone;
	}

	public long getGold() {
		return gold;
	}

	public AdditionalReward getAdditionalReward() {
		return additionalReward;
	}
}
