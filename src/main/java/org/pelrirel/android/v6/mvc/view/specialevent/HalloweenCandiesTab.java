/*
 * Candy ranking tab that reuses the special event ranking list, puts a candy icon on the left of
 * the hits header and supplies its own header text.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.view.View;

import org.pelrirel.android.v6.R;

public class HalloweenCandiesTab extends SpecialEventRankingView {

	@Override
	public final void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		hitsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bonbon, 0, 0, 0);
	}

	@Override
	protected final String getHeaderText() {
		return getStringRes(R.string.halloween_ranking_candies);
	}
}
