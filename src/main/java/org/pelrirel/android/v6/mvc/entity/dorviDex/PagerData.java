/*
 * Immutable paging state fixed at construction: the current page, the page size, the first page
 * number and a flag for more pages. Nothing checks the numbers, so zero or negative values are
 * stored as given, and so is a current page before startPage.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * The page of a paged list and whether more follow.
 */
public class PagerData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int currentPage;
	private final int elementsPerPage;
	private final int startPage;
	private final boolean hasNext;

	public PagerData(int currentPage, int elementsPerPage, int startPage, boolean hasNext) {
		this.currentPage = currentPage;
		this.elementsPerPage = elementsPerPage;
		this.startPage = startPage;
		this.hasNext = hasNext;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getElementsPerPage() {
		return elementsPerPage;
	}

	public int getStartPage() {
		return startPage;
	}

	/**
	 * Reads the hasNext field, which is named differently from this getter.
	 */
	public boolean hasNextPage() {
		return hasNext;
	}
}
