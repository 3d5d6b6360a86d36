/*
 * Stand-in for Amazon's In-App Purchasing API model.ProductDataResponse (not served by the registry).
 */
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.Map;

/** Answer to getProductData: the known products by sku. */
public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus status;
    private final Map<String, Product> productData;

    public ProductDataResponse(RequestStatus status, Map<String, Product> productData) {
        this.status = status;
        this.productData = productData != null ? productData : Collections.<String, Product>emptyMap();
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }
}
