package org.pelrirel.android.v6.billing.amazon;

import org.pelrirel.android.v6.billing.PurchaseOrder;

/**
 * getPurchase always returns null for this order type.
 */
public class AmazonPurchaseOrder implements PurchaseOrder<String> {
    @Override
    public String getPurchase() {
        return null;
    }
}
