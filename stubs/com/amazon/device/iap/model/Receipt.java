/*
 * Stand-in for Amazon's In-App Purchasing API model.Receipt (not served by the registry).
 */
package com.amazon.device.iap.model;

/** Proof of a purchase: receipt id and sku. */
public final class Receipt {
    private final String receiptId;
    private final String sku;

    public Receipt(String receiptId, String sku) {
        this.receiptId = receiptId;
        this.sku = sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }
}
