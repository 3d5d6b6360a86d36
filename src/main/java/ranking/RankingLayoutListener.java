/*
 * Centres the fragment's selected ranking row in the list once, after the next layout pass, and
 * then unregisters itself.
 */
package ranking;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public final class RankingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final RankingBaseFragment fragment;

	public RankingLayoutListener(RankingBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		if (fragment.selectedPosition > -1 && fragment.rankingsList != null
				&& fragment.rankingsList.getChildAt(fragment.selectedPosition - fragment.rankingsList.getFirstVisiblePosition()) != null) {
			int x = fragment.rankingsList.getHeight();
			int y = fragment.rankingsList.getChildAt(fragment.selectedPosition - fragment.rankingsList.getFirstVisiblePosition()).getHeight();
			// The top offset centres the row: a list 800 pixels high and a row 100 pixels high
			// give 400 - 50 = 350.
			fragment.rankingsList.setSelectionFromTop(fragment.selectedPosition, (x / 2) - (y / 2));
		}
		// Removal runs whether or not a row was centred, so the listener fires at most once.
		fragment.rankingsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
