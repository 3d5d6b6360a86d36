/*
 * Sorts items into ascending rank by subtracting ranks. Each argument must implement RankedItem,
 * or the cast throws.
 */
package app.ranking;

import java.util.Comparator;

public final class RankComparator<I extends RankComparator.RankedItem> implements Comparator {

	public static interface RankedItem {
		public int getRank();
	}

	@Override
	public final int compare(Object o1, Object o2) {
		RankedItem i1 = (RankedItem) o1;
		RankedItem i2 = (RankedItem) o2;
		return i1.getRank() - i2.getRank();
	}
}
