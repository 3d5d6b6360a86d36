/*
 * Stand-in for Amazon's In-App Purchasing API model.PurchaseResponse (not served by the registry).
 */
package com.amazon.device.iap.model;

/** Answer to purchase: a status and, on success, the receipt. */
public final class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

    private final RequestStatus status;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus status, Receipt receipt) {
        this.status = status;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
