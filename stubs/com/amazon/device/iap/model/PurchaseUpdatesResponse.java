/*
 * Stand-in for Amazon's In-App Purchasing API model.PurchaseUpdatesResponse (not served by the registry).
 */
package com.amazon.device.iap.model;

/** Answer to getPurchaseUpdates. */
public final class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus status;

    public PurchaseUpdatesResponse(RequestStatus status) {
        this.status = status;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }
}
