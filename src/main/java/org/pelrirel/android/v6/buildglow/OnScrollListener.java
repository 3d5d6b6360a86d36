/*
 * Watches a list for the row at a fixed adapter position. While that row has an on-screen view and
 * no glow has been shown, it schedules showBuildGlow 1.5 seconds later with the row's measured
 * size, the parent layout and the shared array.
 */
package org.pelrirel.android.v6.buildglow;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

public final class OnScrollListener implements AbsListView.OnScrollListener {
        final BuildGlowManager manager;
        final int position;
        final IORelativeLayout parent;
        final SparseArray array;

        public OnScrollListener(BuildGlowManager manager, int position, IORelativeLayout parent, SparseArray array) {
            this.manager = manager;
            this.position = position;
            this.parent = parent;
            this.array = array;
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                   int totalItemCount) {
            final LinearLayout listItemLayout;
            // Child indexes count from the first visible item. For example, position 7 with
            // firstVisibleItem 5 gives child 2. A row above or below the screen gives an
            // out-of-range index, and getChildAt returns null for it.
            View listItemContainer = view.getChildAt(position - firstVisibleItem);

            // Every scroll callback that passes this check posts another delayed task. Only the
            // first task to run can draw, because showBuildGlow then sets glowShown.
            if (listItemContainer != null && !manager.glowShown) {
                listItemLayout = (LinearLayout) listItemContainer.findViewById(R.id.listItemBuild);
                // The Handler binds to the current thread's Looper, which is the UI thread for
                // scroll callbacks, so the task can touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The size is read when the task runs, 1500 ms after the scroll, not at
                        // scroll time.
                        final int width = listItemLayout.getWidth();
                        final int height = listItemLayout.getHeight();
                        manager.showBuildGlow(width, height, listItemLayout, parent, array);
                    }
                }, 1500);
            }
        }
    }
