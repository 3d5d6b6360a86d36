package org.pelrirel.android.v6.billing.google;

import androidx.annotation.Keep;

/**
 * The purchase order sent to the server for a Play Billing purchase: the obfuscated account id
 * the purchase was made under (null when the purchase carries none) and the purchase itself.
 * Kept from shrinking and renaming, so the field names survive minification like
 * {@link GooglePlayBillingPurchase}'s.
 */
@Keep
public final class GooglePlayBillingPurchaseOrder {

	private final String accountId;
	private final GooglePlayBillingPurchase purchase;

	public GooglePlayBillingPurchaseOrder(String accountId, GooglePlayBillingPurchase purchase) {
		this.accountId = accountId;
		this.purchase = purchase;
	}

	public String getAccountId() {
		return accountId;
	}

	public GooglePlayBillingPurchase getPurchase() {
		return purchase;
	}
}
