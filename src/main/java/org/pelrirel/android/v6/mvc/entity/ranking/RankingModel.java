/*
 * Common view of a paged ranking, with a row type that adds id and alliance id to what
 * RankingComparator.Ranked requires, including the getRank both row types override.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.ranking.RankingComparator;

public interface RankingModel extends Serializable {

	interface RankingItem extends RankingComparator.Ranked {

		int getId();

		int getAllianceId();
	}

	boolean isMyRankAvailable();

	int getMyRank();

	int getCurrentPage();

	boolean isLastPage();

	RankingItem[] getItems();
}
