/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.ConsumeResponseListener.
 */
package com.android.billingclient.api;

/**
 * Told whether a purchase was consumed.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
