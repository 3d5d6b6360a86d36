/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.ProductDetailsResponseListener.
 */
package com.android.billingclient.api;

/**
 * Told of the product details that a query found.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
