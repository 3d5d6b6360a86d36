/*
 * Stand-in for Amazon's In-App Purchasing API model.Product (not served by the registry).
 */
package com.amazon.device.iap.model;

/** A product of the store: sku and display price. */
public final class Product {
    private final String sku;
    private final String price;

    public Product(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
