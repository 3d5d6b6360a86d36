/*
 * Runs once after a layout pass to measure one section's RecyclerView at its natural height and
 * then open or close that section. The height is stored under the section position in a
 * SparseIntArray shared with the donate tab view. The listener reads and writes the tab view's
 * loading flag, so the order in which listeners for different positions fire changes the outcome.
 * It unregisters itself after running.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class DonateTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final RecyclerView recyclerView;
	public final SparseIntArray heights;
	public final int position;
	public final boolean isReload;
	public final LorleZoDonateTabView donateTabView;

	public DonateTabLayoutListener(RecyclerView recyclerView, SparseIntArray heights, int position,
							boolean isReload, LorleZoDonateTabView donateTabView)
	{
		this.recyclerView = recyclerView;
		this.heights = heights;
		this.position = position;
		this.isReload = isReload;
		this.donateTabView = donateTabView;
	}

	@Override
	public final void onGlobalLayout()
	{
		// Both specs are UNSPECIFIED with size 0, so measure reports the height the content wants
		// with no parent limit.
		int MeasureSpecUnspecified = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		if (recyclerView != null)
		{
			recyclerView.measure(MeasureSpecUnspecified, heightMeasureSpec);
		}
		// A null recycler is recorded as height 0, so the position still gets an entry.
		int height = recyclerView != null ? recyclerView.getMeasuredHeight() : 0;
		heights.put(position, height);

		// For example, a first load (isReload false) at position 1 sets loading, so the branch
		// below also collapses section 2 instead of expanding section 1.
		if (position == 1 && !isReload)
		{
			donateTabView.loading = true;
			donateTabView.collapseSection(donateTabView.inactiveMembersRecycler, 2);
		}

		// On reload the section's own recycler is collapsed at its position, whatever loading
		// holds.
		if (isReload)
		{
			donateTabView.collapseSection(recyclerView, position);
		}
		else if (donateTabView.loading)
		{
			donateTabView.collapseSection(donateTabView.inactiveMembersRecycler, 2);
		}
		else
		{
			donateTabView.expandSection(recyclerView, position);
		}

		// Removing the listener makes this a one-shot callback; otherwise every later layout pass
		// would remeasure and collapse or expand again.
		if (recyclerView != null)
		{
			ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
			if(viewTreeObserver != null)
			{
				viewTreeObserver.removeOnGlobalLayoutListener(this);
			}
		}
	}
}
