/*
 * List screen that loads further pages on demand. In endless mode onScroll requests the next page
 * when the last visible row closes the pages loaded so far; otherwise a gesture detector requests
 * it when the user drags down at the top of the list. onRefreshUi resets currentPage to
 * getStartPage, and each request increments it before calling loadPage2. isLoading2 blocks both
 * paths while a load runs.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.GestureDetectorCompat;

import app.mvc.model.Presenter;

import java.io.Serializable;

public abstract class EndlessScrollFragment<E extends Serializable, C extends Presenter, F extends Serializable>
extends BaseListFragment<E, C, F>
implements AbsListView.OnScrollListener, View.OnTouchListener {
    public GestureDetectorCompat gestureDetector;
    /**
     * Updated by onScrollStateChanged; endless loading needs it true, drag-to-load needs it false.
     */
    public boolean isScrolling;
    public int currentPage;
    /**
     * Rows per page, taken from getVisibleItemCount once the layout is ready.
     */
    public int visibleItemCount;
    public boolean endless;
    /**
     * Set when the start page is 0, so onScroll counts currentPage + 1 pages of rows.
     */
    public boolean hasHeaderPage;

    public final GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The gesture is not consumed when either event is missing.
            if (e1 == null || e2 == null) {
                return false;
            }
            float downY = e1.getY();
            float currentY = e2.getY();

            EndlessScrollFragment me = EndlessScrollFragment.this;
            // downY < currentY means the finger moved down. The isLoading2 check keeps a second
            // request from starting while one is in flight.
            if(!me.isScrolling && downY < currentY && !me.isLoading2()){

                if (me.listView.getFirstVisiblePosition() == 0)
                {
                    // Pre-increment, so loadPage2 receives the new page number.
                    me.loadPage2(++me.currentPage);
                }
            }
            return true;
        }
    };

    public abstract void loadPage2(int page);

    public abstract int getVisibleItemCount();

    public abstract int getStartPage();

    public abstract boolean isLoading2();

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (endless) {
            if (!isLoading2() && isScrolling) {
                // Load the next page once the last item of the current page becomes visible
                int last = firstVisibleItem + visibleItemCount - 1;
                // With 20 rows a page and start page 1, currentPage 1 gives 20 items, so the load
                // fires when row 19 is last visible; start page 0 adds one, giving the same 20.
                int page = hasHeaderPage ? currentPage + 1 : currentPage;
                int items = page * this.visibleItemCount;
                if (last == items - 1) {
                    loadPage2(++currentPage);
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as scrolling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event first; the list still handles it so normal scrolling works.
        gestureDetector.onTouchEvent(event);
        return listView.onTouchEvent(event);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        currentPage = getStartPage();
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Drag-to-load is wired only outside endless mode; the scroll listener is set in both
        // modes because it keeps isScrolling current.
        if (!endless) {
            listView.setOnTouchListener(this);
            gestureDetector = new GestureDetectorCompat(getActivity(), flingListener);
        }
        listView.setOnScrollListener(this);
        visibleItemCount = getVisibleItemCount();
        if (getStartPage() == 0) {
            hasHeaderPage = true;
        }
    }
}
