/*
 * Smoothly scrolls the fragment's list to a position unless that row is already shown.
 */
package org.pelrirel.android.v6.mvc.view;

public final class ScrollToPositionRunnable implements Runnable {
    public final BaseListFragment fragment;
    public final int position;

    public ScrollToPositionRunnable(BaseListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        BaseListFragment fragment = this.fragment;
        int firstVisible = fragment.listView.getFirstVisiblePosition();
        int target = this.position;
        // The last visible row counts as not shown because it may be cut off. With rows 5 to 12
        // visible, target 8 does nothing, while 3 or 12 scroll.
        if(firstVisible > target || fragment.listView.getLastVisiblePosition() <= target){
            fragment.listView.smoothScrollToPosition(target);
        }
    }
}
