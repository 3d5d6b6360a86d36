/*
 * Connects an IabHelper-based in-app billing service to the BillingProvider base class. This works
 * for Google Play or for any store that exposes the same service under another intent action and
 * package. setUp builds the helper and must finish before the other helper-using calls, which each
 * check isSetUp first; dispose drops the helper so a later setUp builds a new one. A purchase goes
 * from purchaseInternal through the helper's purchase flow into sendPurchase, which wraps it in a
 * GooglePurchaseOrder and passes it to the base class's requestPurchase. Inventory queries report
 * product details first, then send every owned purchase through the same sendPurchase path and
 * count the consumes to report when they are done.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.google.GooglePurchaseOrder;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.json.JSONObject;

import sdk.wappier.com.Wappier;

import app.tracking.AppsFlyerTracker;
import app.tracking.WappierTracker;

/**
 * The generic parameter makes the base class hand GooglePurchaseOrder objects back to
 * consumePurchaseOrder, so the order keeps the raw Purchase that the helper needs in order to
 * consume it.
 */
public class GoogleBillingManager extends BillingProvider<GooglePurchaseOrder> {
    /**
     * Store prices are given in micros, which are millionths of a currency unit, so 1990000 micros
     * is 1.99.
     */
    public static final int MICROS = 1000000;

    private static final String IAB_HELPER_INTENT_PACKAGE_GOOGLE = "com.android.vending";
    private static final String IAB_HELPER_INTENT_ACTION_GOOGLE = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * The action and package choose which billing service the helper binds to; the two shorter
     * constructors fill in the Google Play values.
     */
    private final String iabHelperIntentAction;
    private final String iabIntentPackage;
    /**
     * The two key parts are kept apart and only joined, part 1 first, when setUp passes them to
     * the helper.
     */
    private String publicLicenceKeyPart1;
    private String publicLicenceKeyPart2;
    private static final String TAG = "GoogleBillingManager";
    /**
     * Passed to the helper on each setUp, so a change only affects helpers created afterwards.
     */
    private static boolean ENABLE_DEBUGGING = false;

    /**
     * The {@link IabHelper} which is the underlying billing wrapper.
     */
    private IabHelper mBillingHelper;

    /**
     * The default constructor uses the Google Play payment provider id as the billing store id.
     */
    public GoogleBillingManager() {
        this(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId, IAB_HELPER_INTENT_ACTION_GOOGLE,
                IAB_HELPER_INTENT_PACKAGE_GOOGLE, "YOUR_PUBLIC_LICENCE_KEY_PART_1", "YOUR_PUBLIC_LICENCE_KEY_PART_2");
    }

    public GoogleBillingManager(int billingStoreId, String publicLicenceKeyPart1,
                                String publicLicenceKeyPart2) {
        this(billingStoreId, IAB_HELPER_INTENT_ACTION_GOOGLE, IAB_HELPER_INTENT_PACKAGE_GOOGLE,
                publicLicenceKeyPart1, publicLicenceKeyPart2);
    }

    public GoogleBillingManager(int billingStoreId, String iabHelperIntentAction,
                                String iabIntentPackage, String publicLicenceKeyPart1,
                                String publicLicenceKeyPart2) {
        super(billingStoreId);
        this.publicLicenceKeyPart1 = publicLicenceKeyPart1;
        this.publicLicenceKeyPart2 = publicLicenceKeyPart2;
        this.iabHelperIntentAction = iabHelperIntentAction;
        this.iabIntentPackage = iabIntentPackage;
    }

    @Override
    public void setUp(Context context, final BillingService.SetupListener listener) {
        // The application context is kept instead of an Activity, so the helper does not hold on
        // to a screen that may be destroyed.
        context = context.getApplicationContext();

        super.setUp(context, null);

        // Calling setUp again on a helper that is already set up does no new binding and just
        // reports success at once.
        if (mBillingHelper != null && mBillingHelper.mSetupDone) {
            if (listener != null) {
                listener.onSetupDone();
            }
            return;
        }

        Log.d(TAG, "Starting google billing initialization.");

        if (context == null) {
            Log.e(TAG, "Provided context is null!");
            return;
        }
        // A new helper is created for each setup that was not already done, including after
        // dispose has cleared the old one.
        mBillingHelper = new IabHelper(context, publicLicenceKeyPart1 + publicLicenceKeyPart2, iabHelperIntentAction, iabIntentPackage);
        mBillingHelper.enableDebugLogging(ENABLE_DEBUGGING);
        mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    Log.d(TAG, "Billing initialized successfully.");
                    if (listener != null) {
                        listener.onSetupDone();
                    }
                } else {
                    Log.e(TAG, "Problem setting up In-app Billing: " + result);
                    // A failed setup also clears the app-wide billingAvailable flag, so other code
                    // can see that billing is unavailable even without a listener.
                    PelriRelV6App.billingAvailable = false;
                    if (listener != null) {
                        listener.onSetupFailed(result.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void dispose(BillingService.DisposeListener listener) {
        // The base class is disposed before the helper is released, and the listener is told only
        // after both steps.
        super.dispose(null);
        if (mBillingHelper != null) {
            mBillingHelper.dispose();
            // Clearing the reference makes isSetUp return false from now on and makes the next
            // setUp build a new helper.
            mBillingHelper = null;
            Log.d(TAG, "dispose() called");
        }
        if (listener != null) {
            listener.onDispose();
        }
    }

    @Override
    public void consumeInventoryItem(String sku, BillingService.QueryListener listener) {
        // A single SKU is wrapped in a one-element list, so it follows the same path as a batch.
        consumeInventoryItems(Arrays.asList(sku), listener);
    }

    @Override
    public void consumeInventoryItems(List<String> skus, BillingService.QueryListener listener) {
        // Consuming is done by querying the inventory with the consume flag set; the owned
        // purchases are then consumed as queryInventoryInternal finds them.
        queryInventory(skus, true, listener);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false when billing is not set up lets the caller handle the activity result
        // itself.
        if (!isSetUp()) {
            return false;
        }
        return mBillingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSetUp() {
        // All four conditions must hold: the base class is set up, a helper exists, the helper is
        // not disposed, and the helper has finished its setup.
        if (super.isSetUp() && mBillingHelper != null && !mBillingHelper.mDisposed && mBillingHelper.mSetupDone) {
            return true;
        }
        Log.e(TAG, "The " + getClass().getSimpleName() + " is either not set up or is already disposed!");
        return false;
    }

    @Override
    public void consumePurchaseOrder(final GooglePurchaseOrder purchaseOrder, final BillingService.ConsumeListener listener, final boolean isFraud) {
        // If billing is not set up, or another helper operation is running, the method returns
        // without calling the listener.
        if (!isSetUp()) {
            return;
        }
        if (mBillingHelper.mAsyncInProgress) {
            // Another asynchronous operation is in progress.
            return;
        }

        // Without a listener the helper gets no callback, so the consume tracking in
        // logConsumePurchase is skipped as well.
        IabHelper.OnConsumeFinishedListener onConsumeFinishedListener = listener != null ? new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    listener.onConsumeDone();
                    logConsumePurchase(purchaseOrder, isFraud);
                } else {
                    listener.onConsumeFailed(result.getMessage());
                }
            }
        } : null;

        mBillingHelper.consumeAsync(purchaseOrder.getPurchase(), onConsumeFinishedListener);
    }

    private void logConsumePurchase(GooglePurchaseOrder purchaseOrder, boolean isFraud) {
        // Tracking is done only for purchases not flagged as fraud, and only after the consume has
        // succeeded.
        if (!isFraud) {
            ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
            if (currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {

                String priceText = purchaseOrder.getPrice();

                HashMap<String, Object> purchaseData = new HashMap<>();
                purchaseData.put("price", priceText);
                AppsFlyerTracker.trackEvent("purchase", purchaseData);

                // This turns micros into currency units; for example, 4990000 micros becomes 4.99.
                double price = (double) purchaseOrder.getPriceInMicros() / 1000000.0;

                final Purchase purchase = purchaseOrder.getPurchase();
                final String currency_code = purchaseOrder.getCurrencyCode();
                final String purchase_id = purchase.getOrderId();
                final String item_id = purchase.getSku();
                final String additional_data = purchase.getToken();
                if (currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                    Wappier.getInstance().trackPurchase(price, currency_code, purchase_id, item_id,
                            additional_data, "EXTRA_CONTENT");
                    // FIRST_PURCHASE is removed from the pending events before it is sent, so it
                    // is tracked at most once while the map keeps that state.
                    if (WappierTracker.otherEvents != null && WappierTracker.otherEvents.containsKey("FIRST_PURCHASE") && WappierTracker.enabled) {
                        EventEntity.Event event = WappierTracker.otherEvents.remove("FIRST_PURCHASE");
                        if (event != null) {
                            WappierTracker.trackAction("FIRST_PURCHASE");
                            ArrayList<EventEntity.Event> events = new ArrayList<>();
                            events.add(event);
                            WappierTracker.sendTrackedData(events);
                        }
                    }
                }
            } else if (currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            }
        }
    }

    @Override
    public void purchaseInternal(final ProductInfo productDetails, String extraData, Activity activity,
                                 int requestCode, final boolean consumeItem, final BillingService.PurchaseListener listener) {
        if (!isSetUp()) {
            return;
        }
        // Any async flag still set on the helper is cleared first, so an earlier operation that
        // never finished does not block this purchase flow.
        mBillingHelper.flagEndAsync();
        mBillingHelper.launchPurchaseFlow(activity, productDetails.getSku(), requestCode,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        if (result.isSuccess()) {
                            Log.d(TAG, "Purchase finished successfully. Sending the purchase to server.");
                            // A successful purchase is not reported to the listener here;
                            // sendPurchase builds the order and the base class's requestPurchase
                            // takes it from there.
                            sendPurchase(info, productDetails, consumeItem, listener);
                        } else {
                            Log.e(TAG, "Error purchasing: " + result);
                            if (listener != null) {
                                // The code treats response -1005 as a cancellation and reports it
                                // through onPurchaseCancelled, not as a failure.
                                if (result.getResponse() == -1005) {
                                    listener.onPurchaseCancelled();
                                } else {
                                    listener.onPurchaseFailed(result.getMessage());
                                }
                            }
                        }
                    }
                }, extraData);
    }

    private void sendPurchase(Purchase purchase, ProductInfo productDetails, boolean consumeItem, BillingService.PurchaseListener listener) {
        // If the product is not a SkuDetails, or its JSON lacks the fields or fails to parse, the
        // order is built with 0 micros and an empty currency code.
        long priceMicros = 0;
        String currencyCode = "";
        ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if ((currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
                || currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS))
                && productDetails instanceof SkuDetails) {
            // The raw store JSON is read directly because the numeric micros amount and the
            // currency code are taken from it, while the display price comes from getPrice.
            String skuDetailsJSON = ((SkuDetails) productDetails).mJson;
            try {
                JSONObject object = new JSONObject(skuDetailsJSON);
                if (object.has("price_amount_micros")) {
                    priceMicros = object.getLong("price_amount_micros");
                }
                if (object.has("price_currency_code")) {
                    currencyCode = object.getString("price_currency_code");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The order pairs the Purchase with both the formatted price text and the parsed micros
        // value.
        GooglePurchaseOrder purchaseOrder = new GooglePurchaseOrder(purchase, productDetails.getPrice(), priceMicros, currencyCode);
        requestPurchase(purchaseOrder, consumeItem, listener);

    }

    @Override
    public void queryInventoryInternal(final List<String> skus, final boolean consumeUnconsumedItems, final BillingService.QueryListener listener) {
        if (!isSetUp()) {
            return;
        }
        // The first argument asks the helper to fetch SKU details together with the purchases.
        mBillingHelper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                if (result.isSuccess()) {
                    Log.d(TAG, "Inventory queried successfully.");

                    // The map holds only the requested, non-null SKUs for which the store returned
                    // details; a SKU that is unknown to the store is left out rather than given a
                    // null entry.
                    HashMap<String, ProductInfo> productDetails = new HashMap<>();
                    if (skus != null) {
                        for (String sku : skus) {
                            if (sku != null) {
                                ProductInfo productInfo = inv.getSkuDetails(sku);
                                if (productInfo != null) {
                                    productDetails.put(sku, productInfo);
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        // The listener gets the product details before the purchases are
                        // processed, so it can receive onQueryInventoryDone and then onConsumeDone
                        // or onConsumeFailed.
                        listener.onQueryInventoryDone(productDetails);
                    }

                    // All purchases in the inventory are passed on, not only those for the
                    // requested SKUs, and the consume flag decides whether they are consumed.
                    sendPurchasesFromInventory(inv, inv.getAllPurchases(), consumeUnconsumedItems, listener);
                } else {
                    Log.e(TAG, "Error when trying to query. Result: " + result);
                    String errorMessage = result.getMessage();
                    Context context = PelriRelV6App.instance;
                    int storeId = ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId;
                    // Cafe Bazaar (9, 24) and IranApps (25) stores show their own login error.
                    if (storeId == 9 || storeId == 24) {
                        // Store-specific resource strings replace the helper's own message for
                        // these store ids.
                        errorMessage = context.getString(R.string.cafe_bazaar_login_status_error);
                    } else if (storeId == 25) {
                        errorMessage = context.getString(R.string.iranapps_login_status_error);
                    }

                    if (listener != null) {
                        listener.onQueryInventoryFailed(errorMessage);
                    }
                }
            }
        });
    }

    private void sendPurchasesFromInventory(Inventory inventory, final List<Purchase> purchases, final boolean consumeItem, final BillingService.QueryListener listener) {
        // With no purchases there is nothing to consume, so a consuming caller is told at once
        // that the consume is done.
        if (purchases == null || purchases.size() <= 0) {
            if (consumeItem && listener != null) {
                listener.onConsumeDone();
            }
            return;
        }

        // Null entries are removed from the list itself before counting, so numberOfPurchases
        // matches the purchases that are actually processed.
        Iterator<Purchase> iterator = purchases.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
        if (purchases.size() <= 0) {
            if (consumeItem && listener != null) {
                listener.onConsumeDone();
            }
            return;
        }

        // The listener counts consume completions across the whole batch; the purchase callbacks
        // are ignored because only the consume outcome matters here.
        BillingService.PurchaseListener consumeListener = new BillingService.PurchaseListener() {
            
            private volatile int successfulConsumes = 0;
            private volatile int numberOfPurchases = purchases.size();

            @Override
            public void onPurchaseSuccess(ProductInfo product) {}

            @Override
            public void onPurchaseFailed(String error) {}

            @Override
            public void onPurchaseCancelled() {}

            @Override
            public void onPurchaseDone() {}
            
            @Override
            public void onConsumeDone() {
                successfulConsumes += 1;
                // The outer listener is told once the count reaches the batch size. For example,
                // with 3 purchases it fires on the third onConsumeDone and not before.
                if (successfulConsumes >= numberOfPurchases) {
                    if (listener != null) {
                        listener.onConsumeDone();
                    }
                }
            }
            
            @Override
            public void onConsumeFailed(String error) {
                // Each failed consume is forwarded with the same fixed message, so several
                // failures give several calls, and the batch then never reaches its done count.
                if (listener != null) {
                    listener.onConsumeFailed("Failed to consume all purchases.");
                }
            }
        };

        for (Purchase purchase : purchases) {
            // Details are looked up in the same inventory, so a purchase whose SKU had no details
            // is counted as done without being sent.
            SkuDetails skuDetails = inventory.getSkuDetails(purchase.getSku());
            if (skuDetails == null) {
                // No details for this SKU; count it as consumed.
                consumeListener.onConsumeDone();
            } else {
                sendPurchase(purchase, skuDetails, consumeItem, consumeListener);
            }
        }
    }

    /**
     * Exposes the log tag so other classes can log under the same name.
     */
    public static String getTag() {
        return TAG;
    }
}
