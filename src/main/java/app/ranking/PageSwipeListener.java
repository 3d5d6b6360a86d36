package app.ranking;

/**
 * Receives page change requests from swipe gestures.
 */
public interface PageSwipeListener {

	/**
	 * Goes to the previous page
	 */
	void onPreviousPage();

	/**
	 * Goes to the next page
	 */
	void onNextPage();
}
