package org.pelrirel.android.v6.mvc.view.ranking;

import java.util.Comparator;

/**
 * Class RankingComparator provides an object comparison by rank.
 */
public final class RankingComparator<I extends RankingComparator.Ranked>
		implements
			Comparator<I> {

	/**
	 * Interface Ranked is implemented by objects that
	 * {@link RankingComparator} compares by rank.
	 */
	public interface Ranked {
		int getRank();
	}

	@Override
	public int compare(I first, I second) {
		// Ascending order: lower rank numbers come first.
		return first.getRank() - second.getRank();
	}
}
