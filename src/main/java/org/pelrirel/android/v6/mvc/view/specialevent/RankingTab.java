/*
 * A ranking tab whose hits header shows the total-hits icon and whose header text is the points
 * string.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.view.View;

import org.pelrirel.android.v6.R;

public class RankingTab extends SpecialEventRankingView {

	@Override
	public final void onChildLayoutReady(View viewCont) {
		super.onChildLayoutReady(viewCont);
		// This runs after super.onChildLayoutReady, which is where hitsView is set up.
		hitsView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.wb_header_total_hits, 0, 0, 0);
	}

	@Override
	protected final String getHeaderText() {
		return getStringRes(R.string.points);
	}
}
