package org.pelrirel.android.v6.billing.elvetix;

import inappbilling.PurchaseOrder;

/**
 * getPurchase returns an empty string, never null.
 */
class ElvetixPurchaseOrder implements PurchaseOrder<String> {
    public ElvetixPurchaseOrder() {}

    @Override
    public String getPurchase() {
        return "";
    }
}
