package org.pelrirel.android.v6.mvc.view.ranking;

/**
 * Interface PageSwipeCallback provides a callback for swipe listener.
 */
public interface PageSwipeCallback {
	/**
	 * PageSwipeListener has already adjusted the direction for right-to-left layouts before
	 * calling these methods.
	 */
	void previousPage();

	void nextPage();
}
