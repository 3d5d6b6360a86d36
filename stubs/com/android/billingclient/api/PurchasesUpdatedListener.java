/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.PurchasesUpdatedListener.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Told of the purchases that a billing flow completed.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
