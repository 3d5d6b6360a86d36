/*
 * Single no-argument callback for when a ranking update is reported.
 */
package app.ranking;

public interface RankingViewCallback {

	void onRankingUpdated();

}
