/*
 * Immutable ranking paging state, set once by the constructor and read through plain getters. It
 * holds both the page being shown and the player's own page and rank, so comparing currentPage
 * with myPage tells whether the player's row lies on the shown page. Nothing validates the values
 * or checks that they fit together.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * The ranking page shown, the player's own page and rank, and whether more follow.
 */
public class RankingPagerData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int currentPage;
	private final boolean showTop;
	private final int myPage;
	private final int myRank;
	private final boolean hasNext;
	private final int elementsPerPage;

	/**
	 * Parameter order differs from PagerData: elementsPerPage comes last here, after hasNext. A
	 * positional call copied from one constructor to the other would still compile but store the
	 * wrong values.
	 */
	public RankingPagerData(int currentPage, boolean showTop, int myPage, int myRank, boolean hasNext,
			int elementsPerPage) {
		this.currentPage = currentPage;
		this.showTop = showTop;
		this.myPage = myPage;
		this.myRank = myRank;
		this.hasNext = hasNext;
		this.elementsPerPage = elementsPerPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public boolean getShowTop() {
		return showTop;
	}

	public int getMyPage() {
		return myPage;
	}

	public int getMyRank() {
		return myRank;
	}

	public boolean hasNextPage() {
		return hasNext;
	}

	public int getElementsPerPage() {
		return elementsPerPage;
	}
}
