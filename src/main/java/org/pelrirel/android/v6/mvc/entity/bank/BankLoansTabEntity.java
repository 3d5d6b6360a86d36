/*
 * Carries the bank loans tab as public fields, each also returned by a plain getter: a Status, a
 * LoansItem array and a BankInfo value. The nested types hold only data.
 */
package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BankLoansTabEntity extends BaseEntity {

	private static final long serialVersionUID = -7619948852163817608L;
	public Status status;
	public LoansItem[] loans;
	public BankInfo bankInfo;

	public Status getStatus() {
		return status;
	}

	/**
	 * Returns the array itself, not a copy, so changes the caller makes to its elements show in
	 * this entity.
	 */
	public LoansItem[] getLoans() {
		return loans;
	}

	public BankInfo getBankInfo() {
		return bankInfo;
	}

	public static class Status implements Serializable {

		public int id;
		public String type;
		public String typeString;
		public int amount;
		public String startDate;
		public String endDate;
		public int paymentPerHour;
		public int paymentWillCostYou;
		public int period;
	}

	public static class LoansItem implements Serializable {

		public String type;
		public String typeString;
		public int amount;
		public int amountToPayOff;
		public int paymentPerHour;
	}

}
