/*
 * Orders rankable items by ascending rank, computed as the difference of the two ranks.
 */
package ranking;

import java.util.Comparator;

public final class RankingComparator<I extends RankingComparator.Rankable> implements Comparator<I> {

	@Override
	public final int compare(I lhs, I rhs) {
		return lhs.getRank() - rhs.getRank();
	}

	public interface Rankable {
		int getRank();
	}
}
