/*
 * One-shot layout listener that centers the ranking list on its pending scroll position.
 */
package app.ranking;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public final class RankingScrollToSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final AbstractRankingView ranking;

	public RankingScrollToSelectionListener(AbstractRankingView ranking) {
		this.ranking = ranking;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		// Skipped when no position is pending (-1) or getChildAt, which counts only child views
		// currently laid out, has no view there.
		if (ranking.pendingScrollPosition > -1 && ranking.rankingsList != null
				&& ranking.rankingsList.getChildAt(ranking.pendingScrollPosition) != null) {
			int listHeight = ranking.rankingsList.getHeight();
			int itemAtHeight = ranking.rankingsList.getChildAt(ranking.pendingScrollPosition).getHeight();
			// The offset puts the row's middle at the list's middle: an 800px list and a 100px row
			// give a top offset of 350.
			ranking.rankingsList.setSelectionFromTop(ranking.pendingScrollPosition, listHeight / 2 - itemAtHeight / 2);
		}
		// Removed even when nothing scrolled, so each registration runs once.
		ranking.rankingsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
