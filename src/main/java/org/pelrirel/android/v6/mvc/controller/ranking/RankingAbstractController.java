package org.pelrirel.android.v6.mvc.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

/**
 * Base for the controllers of the ranking lists (players, alliances). A ranking view asks for
 * the own rank, the top of the list, a given page, or the search screen; each subclass loads them
 * from its own ranking calls.
 */
public abstract class RankingAbstractController extends AbstractController {

	/**
	 * Loads the page of the list that holds the own rank.
	 */
	public abstract void loadMyRank();

	/**
	 * Loads the first page of the list.
	 */
	public abstract void loadTop();

	/**
	 * Loads the given page of the list and hands it to the update listener.
	 */
	public abstract void loadPage(int page);

	/**
	 * Opens the search screen of the list.
	 */
	public abstract void openSearch();
}
