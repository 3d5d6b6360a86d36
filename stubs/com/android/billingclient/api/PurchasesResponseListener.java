/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.PurchasesResponseListener.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Told of the purchases that the user owns.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
