/*
 * A purchase order with no state, whose getPurchase always returns an empty string.
 */
package org.pelrirel.android.v6.billing.elvetix;

import org.pelrirel.android.v6.billing.PurchaseOrder;

class ElvetixPurchaseOrder implements PurchaseOrder<String> {
    public ElvetixPurchaseOrder() {}

    @Override
    public String getPurchase() {
        return "";
    }
}
