package org.pelrirel.android.v6.mvc.view;

import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;

/**
 *	Base @link BaseListFragment implementation that loads data by pages, listens via gestures or scrolling for a next page load.
 * 
 * @param <E>  the required model
 * @param <C>  the required controller
 * @see BaseListFragment
 */
public abstract class PagedListFragment<E extends Serializable, C extends Controller, F extends Serializable> extends BaseListFragment<E, C, F> implements View.OnTouchListener, AbsListView.OnScrollListener {
	/**
	 * Current page index.
	 */
	public int pageIndex;
	
	/**
	 * When set, the next page loads on scrolling to the end of the list;
	 * otherwise it loads on a downward swipe at the top of the list.
	 */
	public boolean gestureEnabled;
	
	/**
	 * Gesture detector that receives the list's touch events.
	 */
	private GestureDetectorCompat gestureDetector;
	
	/**
	 * Gesture detector's callback.
	 */
	private final  GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			boolean handled = true;
			
			// The detector can pass a null start event. The scroll is then reported as unhandled
			// and no page loads.
			if (e1 != null && e2 != null) {
				final float fingerDown = e1.getY();
				final float fingerUp = e2.getY();
				
				// A downward drag (e2 below e1) loads the next page only while the list is idle,
				// no load is blocked and the first row is visible.
				if (!scrolling && fingerDown < fingerUp && !isLoading2() && listView.getFirstVisiblePosition() == 0) {
					loadPage(++pageIndex);
				}
			} else {
				handled = false;
			}
			
			return handled;
		}
	};
	
	private int itemsPerPage;
	private boolean hasHeaderPage;
	private boolean scrolling;
	
	@Override
	public void onChildLayoutReady(View childLayout) {
		super.onChildLayoutReady(childLayout);
		
		// Swipe mode only. In end-of-list mode the touch listener is never set, so gestureDetector
		// stays null and onTouch is never called.
		if (!gestureEnabled) {
			listView.setOnTouchListener(this);
			gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
		}
		
		listView.setOnScrollListener(this);
		
		itemsPerPage = getItemsPerPage();
		
		// A first page index of 0 means one extra page is counted when computing the loaded items
		// in onScroll.
		if (getFirstPageIndex() == 0) {
			hasHeaderPage = true;
		}
	}
	
	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// Every refresh restarts paging from the first page.
		pageIndex = getFirstPageIndex();
	}
	
	@Override
	public void onScroll(AbsListView lv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (gestureEnabled && !isLoading2() && scrolling) {
			// Example: with a header page, pageIndex 2 and 20 items per page, 60 items are loaded.
			// The next page loads when row 59 is the last visible row.
			int sum = (hasHeaderPage) ? pageIndex + 1 : pageIndex;
			final int loadedItems = sum * itemsPerPage;
			final int lastLvItem = firstVisibleItem + (visibleItemCount - 1);
			
			// The rows must match exactly. A short last page never lets the last visible row reach
			// the target, so no further page is requested.
			if (lastLvItem == loadedItems - 1) {
				loadPage(++pageIndex);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean b;
		switch (scrollState) {
		// Touch scrolling and flinging both count as scrolling. Only idle clears the flag.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			b = false;
			break;
		default:
			b = true;
			break;
		}
		scrolling = b;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// The detector only watches events. The list still gets them, so normal scrolling keeps
		// working.
		return listView.onTouchEvent(event);
	}
	
	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}
	
	/**
	 *	Outputs the number of elements in a page.
	 * 
	 * @return the integer value of the number of elements
	 */
	public abstract int getItemsPerPage();
	
	/**
	 * Tells whether no further page may be requested at the moment.
	 * 
	 * @return true to block loading of the next page
	 */
	public abstract boolean isLoading2();
	
	/**
	 * Outputs the first page index.
	 * 
	 * @return the integer value of the first page index
	 */
	public abstract int getFirstPageIndex();
	
	/**
	 *	Loads a page by a specific index.
	 * 
	 * @param pageIndex  the integer value of the desired page
	 */
	public abstract void loadPage(int pageIndex);
}
