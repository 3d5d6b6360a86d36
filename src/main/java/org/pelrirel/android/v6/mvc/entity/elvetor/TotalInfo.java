package org.pelrirel.android.v6.mvc.entity.elvetor;

import java.io.Serializable;

/**
 * How many units can be revived for free and for diamonds, and the diamond price of the paid ones.
 */
public class TotalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int freeUnitsCount;
	private final int paidUnitsCount;
	private final long paidDiamondPrice;

	public TotalInfo(int freeUnitsCount, int paidUnitsCount, long paidDiamondPrice) {
		this.freeUnitsCount = freeUnitsCount;
		this.paidUnitsCount = paidUnitsCount;
		this.paidDiamondPrice = paidDiamondPrice;
	}

	public int getFreeCount() {
		return freeUnitsCount;
	}

	public int getPaidCount() {
		return paidUnitsCount;
	}

	public long getTotalDiamonds() {
		return paidDiamondPrice;
	}
}
