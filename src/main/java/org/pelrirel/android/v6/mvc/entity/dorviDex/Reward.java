/*
 * Immutable reward for one rank. It combines a rank label, one income item, an array of items and
 * a diamond entry, all set once by the constructor and returned unchanged by the getters.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;

/**
 * One reward for a rank: an income, items and timed diamonds.
 */
public class Reward implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String rank;
	private final IncomeItem incomeItem;
	/**
	 * The array is kept by reference. Later changes to the passed array, or to the array getItems
	 * returns, therefore show up in this object, even though the field is final.
	 */
	private final ImperialItem[] items;
	private final TournamentProgressEntity.Diamond diamond;

	public Reward(String rank, IncomeItem incomeItem, ImperialItem[] items,
			TournamentProgressEntity.Diamond diamond) {
		this.rank = rank;
		this.incomeItem = incomeItem;
		this.items = items;
		this.diamond = diamond;
	}

	public String getRank() {
		return rank;
	}

	public IncomeItem getIncomeItem() {
		return incomeItem;
	}

	public ImperialItem[] getItems() {
		return items;
	}

	public TournamentProgressEntity.Diamond getDiamond() {
		return diamond;
	}
}
