/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.BillingClient (the registry serves the
 * library, but it pulls in Play services that clash with the game's own gms internals). Billing stand-in: it answers unpaid.
 * The store is not reachable: set-up reports billing unavailable, queries find no products and no
 * purchases, nothing is consumed and no billing flow starts. Only a test may make the store know a product
 * (testAddProductDetails): then set-up connects and queries find it, but no flow starts still, and its refusal reaches
 * the purchases listener too, as the library hands a flow's result to it.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connection to the store.
 */
public final class BillingClient {
    private static final String UNAVAILABLE = "Billing is not available on this device.";

    private static final Map<String, ProductDetails> testProducts = new LinkedHashMap<>();

    private final PurchasesUpdatedListener purchasesListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** For tests only: the store knows this product (its price); it still takes no payment. */
    public static synchronized void testAddProductDetails(ProductDetails details) {
        testProducts.put(details.getProductId(), details);
    }

    /** For tests only: forgets the products that testAddProductDetails made known. */
    public static synchronized void testReset() {
        testProducts.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult unavailable() {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    /** A call's answer: done on a connected store, else billing unavailable. */
    private BillingResult answer() {
        return connected ? new BillingResult(BillingResponseCode.OK, "") : unavailable();
    }

    /** Whether the client is connected to the store: only to one that a test filled. */
    public boolean isReady() {
        return connected;
    }

    /** Connects to the store: the listener hears that billing is unavailable, unless a test made the store know a product. */
    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (BillingClient.class) {
            connected = !testProducts.isEmpty();
        }
        stateListener.onBillingSetupFinished(answer());
    }

    public void endConnection() {
    }

    /** Looks up product details: only those that a test made known are found. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                if (connected && testProducts.containsKey(product.getProductId())) {
                    found.add(testProducts.get(product.getProductId()));
                }
            }
        }
        responseListener.onProductDetailsResponse(answer(), new QueryProductDetailsResult(found));
    }

    /** Lists the user's purchases: there are none. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(answer(), Collections.<Purchase>emptyList());
    }

    /** Consumes a purchase: the user owns none. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, UNAVAILABLE), params.a);
    }

    /** Starts a purchase: no flow starts, billing is unavailable; the purchases listener hears it on the main thread. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchasesListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> purchasesListener.onPurchasesUpdated(unavailable(), null));
        }
        return unavailable();
    }

    /**
     * Builds a client.
     */
    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** No purchase is ever made, so the listener hears only refusals. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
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
