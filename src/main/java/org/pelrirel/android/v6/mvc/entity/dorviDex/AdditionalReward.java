/*
 * Pairs a diamond reward, typed as TournamentProgressEntity.Diamond, with an array of
 * ImperialItem; both are final, set in the constructor and only read afterwards.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;

/**
 * An additional reward: timed diamonds and items.
 */
public class AdditionalReward implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TournamentProgressEntity.Diamond diamond;
	private final ImperialItem[] items;

	public AdditionalReward(TournamentProgressEntity.Diamond diamond, ImperialItem[] items) {
		this.diamond = diamond;
		// Stores the array reference itself, so later changes to the caller's array show through
		// getItems.
		this.items = items;
	}

	public TournamentProgressEntity.Diamond getDiamond() {
		return diamond;
	}

	public ImperialItem[] getItems() {
		return items;
	}
}
