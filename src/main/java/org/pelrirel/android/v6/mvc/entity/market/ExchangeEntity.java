/*
 * Holds a market exchange result: which resource is being sold, given as a string, how much of it
 * is available, and the commission percent.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the exchange data.
 */
public class ExchangeEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String selling;

	public void setSelling(String selling) {
		this.selling = selling;
	}

	public String getSelling() {
		return selling;
	}

	/**
	 * A long, so available amounts beyond the int range still fit.
	 */
	private long availableResource;

	public void setAvailableResource(long availableResource) {
		this.availableResource = availableResource;
	}

	public long getAvailableResource() {
		return availableResource;
	}

	/**
	 * A whole percent, stored without any bounds check.
	 */
	private int commissionPercent;

	public void setCommissionPercent(int commissionPercent) {
		this.commissionPercent = commissionPercent;
	}

	public int getCommissionPercent() {
		return commissionPercent;
	}
}
