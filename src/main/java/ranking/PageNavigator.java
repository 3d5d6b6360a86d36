/*
 * Two page-turning callbacks, called by FlingGestureListener on its target and implemented by
 * RankingBaseFragment.
 */
package ranking;

public interface PageNavigator {
	void previousPage();

	void nextPage();
}
