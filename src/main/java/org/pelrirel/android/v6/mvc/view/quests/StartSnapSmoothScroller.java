/*
 * Smooth scroller that snaps vertically with SNAP_TO_START (-1), so the target's top edge lines up
 * with the list's top.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class StartSnapSmoothScroller extends LinearSmoothScroller {
	public StartSnapSmoothScroller(Context context) {
		super(context);
	}

	@Override
	public final int getVerticalSnapPreference() {
		return -1;
	}
}
