/*
 * Stand-in for the in-app billing helper's Purchase (com.android.vending.billing; not served by the
 * registry).
 */
package com.android.vending.billing;

/**
 * One owned item: order id, sku, purchase token and the developer payload.
 */
public class Purchase {
    private final String orderId;
    private final String sku;
    private final String token;
    private final String developerPayload;

    public Purchase(String orderId, String sku, String token, String developerPayload) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
        this.developerPayload = developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
