/*
 * List view that asks a subclass to load the next page in one of two modes. If
 * loadNextPageOnDownScroll is set, loading starts when scrolling shows the last row of the current
 * page. Otherwise a touch gesture detector loads a page when the user drags downward while the
 * first row is visible. currentPage is reset to the first page index on each UI refresh, and
 * isScrolling follows the list's scroll state. setLoadNextPageOnDownScroll must be called before
 * onChildLayoutReady, because that is where the mode chooses which listeners to install.
 */
package org.pelrirel.android.v6.mvc.view;

import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class AbstractLoadElementsOnScrollListView<E extends Serializable, C extends IOController, F extends Serializable>
        extends AbstractListView<E, C, F> implements
        AbsListView.OnScrollListener, View.OnTouchListener {
    private int currentPage;
    private int itemsInPageCount;
    /**
     * Set only when the first page index is 0, and never cleared; it decides whether currentPage
     * counts from 0 or 1 in onScroll.
     */
    private boolean isNullBased;
    private boolean isScrolling;
    private boolean loadNextPageOnDownScroll;

    /**
     * Created only in gesture mode, together with the touch listener that is its only user.
     */
    private GestureDetectorCompat mDetector;

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        if(!loadNextPageOnDownScroll) {
            setOnTouchListener(this);
            mDetector = new GestureDetectorCompat(getActivity(), mGestureListener);
        }
        setOnScrollListener(this);
        itemsInPageCount = getItemsInPageCount();
        if (getFirstPageIndex() == 0) {
            isNullBased = true;
        }
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        int firstPageIndex = getFirstPageIndex();
        setCurrentPage(firstPageIndex);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (loadNextPageOnDownScroll) {
            if (!isLastPage() && isScrolling) {
                // Counts the rows covered through the current page: with 20 rows a page, a 0-based
                // currentPage of 0 gives 20, as does a 1-based currentPage of 1.
                int pageItemCounts = (isNullBased ? getCurrentPage() + 1
                        : getCurrentPage()) * itemsInPageCount;
                int bottomIndex = (firstVisibleItem) + (visibleItemCount - 1);
                // With 20 rows, the next page loads when the bottom visible row is index 19, i.e.
                // firstVisibleItem 14 with 6 rows visible.
                if (bottomIndex == (pageItemCounts - 1)) {
                    // currentPage is advanced before loadPage, so the subclass receives the new
                    // page number.
                    loadPage(++currentPage);
                }
            }
        }
    }

    protected abstract boolean isLastPage();

    protected abstract int getFirstPageIndex();

    protected abstract int getItemsInPageCount();

    protected abstract void loadPage(int pageNumber);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether touch-scrolling or flinging, counts as scrolling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    public void setLoadNextPageOnDownScroll(boolean loadNextPageOnDownScroll) {
        this.loadNextPageOnDownScroll = loadNextPageOnDownScroll;
    }

    /**
     * Returns the value just stored.
     */
    public int setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this.currentPage;
    }

    @Override
    protected boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event first, then the list handles it as usual, so normal
        // scrolling keeps working.
        mDetector.onTouchEvent(event);
        return listView.onTouchEvent(event);
    }

    // Loads the next page when the user drags downwards at the top of the list.
    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float y1 = e1.getY();
            float y2 = e2.getY();
            if (!isScrolling) {
                // Screen y grows downward, so y1 < y2 means the finger moved down; this only
                // counts while the first row is visible and more pages remain.
                if (y1 < y2 && !isLastPage() && listView.getFirstVisiblePosition() == 0) {
                    loadPage(++currentPage);
                }
            }
            return true;
        }

    };

}
