package app.ranking;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A one-time listener that vertically centers the pending row. For a list 800 high and a row 100
 * high, the top offset is 350.
 */
public final class RankingScrollToSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final AbstractRankingView ranking;

	public RankingScrollToSelectionListener(AbstractRankingView ranking) {
		this.ranking = ranking;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		View itemAt = ranking.rankingsList == null ? null : ranking.rankingsList.getChildAt(
				ranking.pendingScrollPosition - ranking.rankingsList.getFirstVisiblePosition());
		if (ranking.pendingScrollPosition > -1 && ranking.rankingsList != null && itemAt == null
				&& ranking.pendingScrollPosition < ranking.rankingsList.getCount()) {
			// Bring the row into the laid-out range first; it is centered on the next layout.
			ranking.rankingsList.setSelection(ranking.pendingScrollPosition);
			return;
		}
		if (ranking.pendingScrollPosition > -1 && ranking.rankingsList != null
				&& itemAt != null) {
			int listHeight = ranking.rankingsList.getHeight();
			int itemAtHeight = itemAt.getHeight();
			ranking.rankingsList.setSelectionFromTop(ranking.pendingScrollPosition, listHeight / 2 - itemAtHeight / 2);
		}
		// The listener removes itself once the row is centered or cannot be reached, so it runs
		// after at most two layouts.
		ranking.rankingsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
