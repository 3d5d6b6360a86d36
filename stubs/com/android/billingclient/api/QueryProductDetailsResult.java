/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.QueryProductDetailsResult.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * The product details that a query found.
 */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    public QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
