/*
 * Smooth scroller that snaps vertically with SNAP_TO_ANY (0), so the target moves only as far as
 * it must to become visible.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class AnySnapSmoothScroller extends LinearSmoothScroller {
	public AnySnapSmoothScroller(Context context) {
		super(context);
	}

	@Override
	public final int getVerticalSnapPreference() {
		return 0;
	}
}
