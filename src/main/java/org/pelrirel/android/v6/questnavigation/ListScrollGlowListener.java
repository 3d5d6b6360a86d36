/*
 * Watches the list as it scrolls, waiting for the row at a given adapter position. Once that row
 * is attached and no glow has been shown yet, it schedules the glow on the row half a second
 * later. Subtracting the first visible item turns the adapter position into a child index:
 * position 7 with first visible item 5 gives child 2.
 */
package org.pelrirel.android.v6.questnavigation;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

public final class ListScrollGlowListener implements AbsListView.OnScrollListener
{
	final int position;
    final QuestNavigationHelper helper;
	final IORelativeLayout layout;
    final SparseArray animations;
	
	public ListScrollGlowListener(final QuestNavigationHelper glowHelper,
                                  final int position,
			final IORelativeLayout viewRoot, final SparseArray animations) {
        this.helper = glowHelper;
		this.position = position;
		this.layout = viewRoot;
		this.animations = animations;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
    }

	@Override
	public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// The index is out of range while the row is off screen, and ViewGroup.getChildAt then
		// returns null, so those callbacks do nothing.
		final View child = absListView.getChildAt(position - firstVisibleItem);
		if (child != null && !helper.glowShown) {
			final LinearLayout listItemLayout = (LinearLayout)child.findViewById(R.id.listItemBuild);
			// glowShown becomes true only inside showGlowAnimation, so several scroll callbacks
			// can post delayed runs before the first one fires. showGlowAnimation checks the flag,
			// so only the first run draws. The Handler binds to the looper of the calling thread.
			new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    helper.showGlowAnimation(listItemLayout.getWidth(), listItemLayout.getHeight(), listItemLayout, layout, animations);
                }
            }, 500L);
		}
	}

}
