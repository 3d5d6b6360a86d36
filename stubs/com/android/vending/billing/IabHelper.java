/*
 * Stand-in for the in-app billing helper's IabHelper (Google's Play Billing sample helper,
 * com.android.vending.billing; not served by the registry). Billing stand-in: there is no store to pay in,
 * so the user owns nothing and a purchase flow answers "billing unavailable". Only a test may register
 * product details, owned purchases or payable skus (the test* methods).
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sets up billing, queries the inventory, runs purchase flows and consumes purchases; every answer arrives
 * on the main thread.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static final Map<String, SkuDetails> testSkuDetails = new HashMap<>();
    private static final Map<String, Purchase> testOwned = new HashMap<>();
    private static final Set<String> testPayableSkus = new HashSet<>();

    public boolean mSetupDone;
    public boolean mDisposed;
    public boolean mAsyncInProgress;
    private boolean debugLogging;
    private final Context context;
    private final String signatureBase64;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String base64PublicKey, String intentAction, String intentPackage) {
        this.context = context;
        this.signatureBase64 = base64PublicKey;
    }

    /** For tests only: the store knows these details. */
    public static synchronized void testAddSkuDetails(SkuDetails details) {
        testSkuDetails.put(details.getSku(), details);
    }

    /** For tests only: the user owns this purchase. */
    public static synchronized void testAddOwnedPurchase(Purchase purchase) {
        testOwned.put(purchase.getSku(), purchase);
    }

    /** For tests only: a purchase flow for this sku succeeds. */
    public static synchronized void testAllowPurchase(String sku) {
        testPayableSkus.add(sku);
    }

    /** For tests only: forgets everything the test* methods set. */
    public static synchronized void testReset() {
        testSkuDetails.clear();
        testOwned.clear();
        testPayableSkus.clear();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /** Setup succeeds: the helper is ready (with nothing to sell unless a test says otherwise). */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mSetupDone = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
    }

    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    /** No purchase flow runs in an activity here, so no result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Billing is unavailable: the flow fails unless a test allowed the sku. */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String extraData) {
        final Purchase purchase;
        synchronized (IabHelper.class) {
            if (testPayableSkus.contains(sku)) {
                purchase = new Purchase("test-order-" + sku, sku, "test-token-" + sku, extraData);
                testOwned.put(sku, purchase);
            } else {
                purchase = null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (purchase != null) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable"), null);
                }
            }
        });
    }

    /** The details of the asked skus that the store knows, and the purchases the user owns. */
    public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        synchronized (IabHelper.class) {
            for (Purchase p : testOwned.values()) {
                inventory.addPurchase(p);
            }
            if (querySkuDetails && moreSkus != null) {
                for (String sku : moreSkus) {
                    SkuDetails d = testSkuDetails.get(sku);
                    if (d != null) {
                        inventory.addSkuDetails(d);
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
                }
            }
        });
    }

    /** Consumes an owned purchase; one the user does not own fails with ITEM_NOT_OWNED. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final boolean owned;
        synchronized (IabHelper.class) {
            owned = purchase != null && testOwned.remove(purchase.getSku()) != null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsumeFinished(purchase, owned
                            ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume")
                            : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
                }
            }
        });
    }

    /** The purchases the user owns. */
    public static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(testOwned.values());
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
