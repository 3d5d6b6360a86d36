/*
 * Carries the bank deposits tab as plain public fields: tab-wide flags and a limit, plus one
 * DepositsItem per deposit in the deposits array.
 */
package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BankDepositsTabEntity extends BaseEntity {

	private static final long serialVersionUID = 757299476660188828L;
	public DepositsItem[] deposits;
	public boolean isDepositAvailable;
	public int depositAmountLimit;
	public boolean isGoldNegative;
	public boolean isBankingResearched;

	/**
	 * Implements Serializable itself, since a nested class doesn't inherit that interface from the
	 * outer entity.
	 */
	public static class DepositsItem implements Serializable {

		private static final long serialVersionUID = -502577457527820375L;
		public int id;
		public String type;
		public int goldDeposited;
		public int goldToCollect;
		public String dateTaken;
		public long timeLeft;
		public String interest;
		public boolean isReady;
	}

}
