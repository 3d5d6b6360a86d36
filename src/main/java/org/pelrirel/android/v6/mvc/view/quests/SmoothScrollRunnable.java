/*
 * Runnable that, when run, starts the given start-snapping scroller through the fragment's
 * RecyclerView layout manager.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollRunnable implements Runnable {
	public final QuestsListFragment fragment;
	public final RecyclerView.SmoothScroller scroller;

	public SmoothScrollRunnable(QuestsListFragment fragment, StartSnapSmoothScroller scroller) {
		super();
		this.fragment = fragment;
		this.scroller = scroller;
	}

	@Override
	public final void run() {
		// The recycler view must already have a layout manager when this runs.
		this.fragment.recyclerView.getLayoutManager().startSmoothScroll(scroller);
	}

}
