package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

/**
 * The loans offered by period, and the period the player has selected.
 */
public class BankInfo implements Serializable {

	private int period;
	private final LoanV2[] loans;

	public BankInfo(int period, LoanV2[] loans) {
		this.period = period;
		this.loans = loans;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public LoanV2[] getLoans() {
		return loans;
	}
}
