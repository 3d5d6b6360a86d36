/*
 * Runnable that starts the held StartSnapSmoothScroller on the fragment's recycler view when it
 * runs. The recycler view and its layout manager must exist by then.
 */
package org.pelrirel.android.v6.mvc.view.quests;

public final class ScrollRunnable implements Runnable {
	public final ExpandableQuestsFragment holder;
	public final StartSnapSmoothScroller scroller;

	public ScrollRunnable(ExpandableQuestsFragment h, StartSnapSmoothScroller s) {
		this.holder = h;
		this.scroller = s;
	}

	@Override
	public final void run() {
		holder.recyclerView.getLayoutManager().startSmoothScroll(scroller);
	}
}
