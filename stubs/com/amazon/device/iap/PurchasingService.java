/*
 * Stand-in for Amazon's In-App Purchasing API com.amazon.device.iap.PurchasingService (billing; not served by
 * the registry). Billing stand-in: there is no Amazon store here, so every request is answered NOT_SUPPORTED
 * (on the main thread): no user, no products, nothing purchased.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Requests to the Amazon store; each answer goes to the registered listener.
 */
public final class PurchasingService {
    private static PurchasingListener listener;
    private static final Map<String, FulfillmentResult> fulfillments = new HashMap<>();

    private PurchasingService() {
    }

    public static synchronized void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        post(new Runnable() {
            @Override
            public void run() {
                PurchasingListener l = listener;
                if (l != null) {
                    l.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.NOT_SUPPORTED, null));
                }
            }
        });
    }

    public static void getProductData(Set<String> skus) {
        post(new Runnable() {
            @Override
            public void run() {
                PurchasingListener l = listener;
                if (l != null) {
                    l.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.NOT_SUPPORTED, null));
                }
            }
        });
    }

    public static void getPurchaseUpdates(boolean reset) {
        post(new Runnable() {
            @Override
            public void run() {
                PurchasingListener l = listener;
                if (l != null) {
                    l.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED));
                }
            }
        });
    }

    /** No purchase can be made: NOT_SUPPORTED, without a receipt. */
    public static void purchase(String sku) {
        post(new Runnable() {
            @Override
            public void run() {
                PurchasingListener l = listener;
                if (l != null) {
                    l.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.NOT_SUPPORTED, null));
                }
            }
        });
    }

    /** Records how a receipt was fulfilled. */
    public static synchronized void notifyFulfillment(String receiptId, FulfillmentResult result) {
        fulfillments.put(receiptId, result);
    }

    public static synchronized FulfillmentResult getFulfillment(String receiptId) {
        return fulfillments.get(receiptId);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
