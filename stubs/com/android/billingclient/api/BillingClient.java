/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.BillingClient (the registry serves the
 * library, but it pulls in Play services that clash with the game's own gms internals). Billing stand-in: it answers unpaid.
 * The store is never reachable: set-up reports billing unavailable, queries find no products and no
 * purchases, nothing is consumed and no billing flow starts.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

/**
 * The connection to the store.
 */
public final class BillingClient {
    private static final String UNAVAILABLE = "Billing is not available on this device.";

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult unavailable() {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    /** Whether the client is connected to the store: never. */
    public boolean isReady() {
        return false;
    }

    /** Connects to the store: the listener hears that billing is unavailable. */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(unavailable());
    }

    public void endConnection() {
    }

    /** Looks up product details: none are found. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        responseListener.onProductDetailsResponse(unavailable(),
                new QueryProductDetailsResult(Collections.<ProductDetails>emptyList()));
    }

    /** Lists the user's purchases: there are none. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(unavailable(), Collections.<Purchase>emptyList());
    }

    /** Consumes a purchase: the user owns none. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, UNAVAILABLE), params.a);
    }

    /** Starts a purchase: no flow starts, billing is unavailable. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return unavailable();
    }

    /**
     * Builds a client.
     */
    public static final class Builder {
        /** No purchase is ever made, so the listener is never told of one. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    /** The response codes of billing calls. */
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** The types of products. */
    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
