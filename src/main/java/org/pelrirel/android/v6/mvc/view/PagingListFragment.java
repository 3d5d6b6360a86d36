/*
 * Loads further list pages, with one of two triggers depending on pagingEnabled. When it is true,
 * list scroll callbacks load the next page once the last visible row reaches the end of the
 * current page during a scroll. When it is false, a touch listener and gesture detector load the
 * next page on a downward drag while the list sits at its top. onChildLayoutReady sets pageSize,
 * hasHeaderPage and the listeners, so it must run before those callbacks. onRefreshUi resets
 * currentPage.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.GestureDetectorCompat;

import java.io.Serializable;

import app.controller.ScreenNavigator;

public abstract class PagingListFragment<E extends Serializable, C extends ScreenNavigator, F extends Serializable> extends BaseListFragment<E, C, F>
        implements AbsListView.OnScrollListener, View.OnTouchListener {

    public int pageSize;
    public int currentPage;
    public boolean hasHeaderPage;
    public boolean pagingEnabled;
    public GestureDetectorCompat gestureDetector;
    public boolean isScrolling;
    /**
     * velocityY holds the start Y minus the current Y, so a negative value means the finger moved
     * down. The method returns true whenever both events are non-null, even if no page loads.
     */
    public final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 != null && e2 != null) {
                float velocityY = e1.getY();
                velocityY -= e2.getY();
                if (!isScrolling && velocityY < 0) {
                    if (!isLoading2()) {
                        int firstVisibleItem = listView.getFirstVisiblePosition();
                        if (firstVisibleItem == 0) {
                            // The pre-increment leaves currentPage equal to the page just
                            // requested.
                            loadPage(++currentPage);
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    public abstract boolean isLoading2();

    public abstract int getPageSize();

    public abstract void loadPage(int page);

    public abstract int getInitialPage();

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!pagingEnabled) {
            return;
        }

        if (!isLoading2()) {
            int lastItem = firstVisibleItem + visibleItemCount - 1;
            // Example: with pageSize 20 and currentPage 1, a header page gives (1+1)*20-1 = 39 and
            // no header gives 19.
            int nextPageStart = (hasHeaderPage ? currentPage + 1 : currentPage) * pageSize - 1;
            // The match must be exact and needs an active scroll, so a jump past the boundary or a
            // layout pass while idle loads nothing.
            if (isScrolling && lastItem == nextPageStart) {
                loadPage(++currentPage);
            }
        }
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        currentPage = getInitialPage();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as scrolling.
        if (scrollState == SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The gesture detector sees every event first; the return value is the list's own
        // handling. This listener is attached only when pagingEnabled is false, which is also the
        // only case that creates gestureDetector.
        gestureDetector.onTouchEvent(motionEvent);
        return listView.onTouchEvent(motionEvent);
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        if (!pagingEnabled) {
            listView.setOnTouchListener(this);
            gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
        }

        listView.setOnScrollListener(this);
        pageSize = getPageSize();
        // hasHeaderPage is only ever set to true here, never reset.
        if (getInitialPage() == 0) {
            hasHeaderPage = true;
        }
    }
}
