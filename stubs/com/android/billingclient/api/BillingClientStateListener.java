/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.BillingClientStateListener.
 */
package com.android.billingclient.api;

/**
 * Told when the connection to the store is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
