/*
 * Holds an order id and a user id in package-visible fields, while getPurchase returns null, so
 * code in this package can read the ids only through the fields.
 */
package org.pelrirel.android.v6.billing.xiaomi;

import org.pelrirel.android.v6.billing.PurchaseOrder;

public class XiaomiPurchaseOrder implements PurchaseOrder {

    String cpOrderId;
    String uid;

    public XiaomiPurchaseOrder(String cpOrderId, String uid) {
        this.cpOrderId = cpOrderId;
        this.uid = uid;
    }

    @Override
    public Object getPurchase() {
        return null;
    }
}
