/*
 * Wraps a Play billing Purchase together with its price as a display string, the same price in
 * micro-units and the currency code. The Purchase and the price string are fixed at construction,
 * but the micro price and the currency code can be changed later through setters. For example, a
 * priceInMicros of 1,990,000 stands for 1.99 in the given currency.
 */
package org.pelrirel.android.v6.billing.google;

import com.android.vending.billing.Purchase;

import org.pelrirel.android.v6.billing.PurchaseOrder;

public class GooglePurchaseOrder implements PurchaseOrder<Purchase> {

	private Purchase purchase;
	private String price;
	/**
	 * Price in millionths of a currency unit, which keeps the amount an exact integer.
	 */
	private long priceInMicros;
	private String currencyCode;

	public GooglePurchaseOrder(Purchase purchase, String price,
			long priceInMicros, String currencyCode) {
		this.purchase = purchase;
		this.price = price;
		this.priceInMicros = priceInMicros;
		this.currencyCode = currencyCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceInMicros() {
		return priceInMicros;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setPriceInMicros(long priceInMicros) {
		this.priceInMicros = priceInMicros;
	}

	@Override
	public Purchase getPurchase() {
		return purchase;
	}
}
