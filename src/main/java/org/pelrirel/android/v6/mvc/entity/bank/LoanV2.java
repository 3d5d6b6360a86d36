package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

/**
 * A loan that the bank offers for one repayment period (hours): the most gold it lends, the
 * interest in percent, what paying it off costs and the payment per hour.
 */
public class LoanV2 implements Serializable {

	private final int period;
	private final long maxAmount;
	private final float interest;
	private final long amountToPay;
	private final int paymentPerHour;

	public LoanV2(int period, long maxAmount, float interest, long amountToPay, int paymentPerHour) {
		this.period = period;
		this.maxAmount = maxAmount;
		this.interest = interest;
		this.amountToPay = amountToPay;
		this.paymentPerHour = paymentPerHour;
	}

	public int getPeriod() {
		return period;
	}

	public long getMaxAmount() {
		return maxAmount;
	}

	public float getInterest() {
		return interest;
	}

	public long getAmountToPay() {
		return amountToPay;
	}

	public int getPaymentPerHour() {
		return paymentPerHour;
	}
}
