/*
 * Bridges the app's store-independent billing calls to the Amazon in-app purchasing service, whose
 * answers arrive asynchronously through one registered listener. startSetup registers that
 * listener and asks for user data, and the user id that comes back marks the manager as set up.
 * Inventory queries and purchases store their listener and flags in fields and then send a
 * request. The matching callback reads those fields later to build its result, so each new request
 * replaces the state of the one before it. Consuming an order reports fulfillment for its receipt
 * back to the service.
 */
package org.pelrirel.android.v6.billing.amazon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.PurchaseOrder;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

/*
* Establishes communication with Amazon IAP.
* Keeps track of the request responses and exposes them.
* */
public final class AmazonBillingManager extends AbstractBillingManager {

    /**
     * The cast sits outside the try, so an order that is not an AmazonPurchaseOrder throws
     * ClassCastException to the caller instead of reaching onConsumeError. Any other Throwable,
     * such as one from a null receipt, is caught and its message is passed to the listener.
     */
    @Override
    public final void consumeOrder(PurchaseOrder aPurchase, BillingManager.ConsumeListener listener) {
        AmazonPurchaseOrder purchaseOrder = (AmazonPurchaseOrder) aPurchase;

        try {
            final Receipt purchase = purchaseOrder.getPurchase();

            // A receipt without a SKU is reported as UNAVAILABLE and one with a SKU as FULFILLED.
            // In both cases the listener then gets onConsumeFinished, not an error.
            if (purchase.getSku() == null) {
                Log.w("AmazonBillingManager", "The SKU [" + purchase.getSku() + "] in the receipt is not valid anymore ");

                PurchasingService.notifyFulfillment(purchase.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            } else {
                PurchasingService.notifyFulfillment(purchase.getReceiptId(), FulfillmentResult.FULFILLED);
            }

            if (listener != null) {
                listener.onConsumeFinished();
            }
        } catch (Throwable t) {
            Log.e("AmazonBillingManager", "Failed to grant consumable purchase, with error " + t.getMessage());

            if (listener != null) {
                listener.onConsumeError(t.getMessage());
            }
        }
    }

    /**
     * Receives the Amazon IAP callbacks once startSetup has registered it. As an inner class it
     * reads and writes the outer manager's fields, so each answer is matched to whatever listener
     * and flags the latest request left there.
     */
    private final class AmazonPurchasingListener implements PurchasingListener {
        /*
         * (non-Javadoc)
         * @see com.amazon.device.iap.PurchasingListener#onProductDataResponse (com.amazon.device.iap.model.ProductDataResponse)
         */
        @Override
        public final void
        onProductDataResponse(final ProductDataResponse productDataResponse) {
            final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                    Log.d("AmazonBillingManager", "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
                    Map<String, Product> productData = productDataResponse.getProductData();
                    Map<String, ProductDetails> result = new HashMap<>();
                    // Each entry keeps the response map's key, and the anonymous ProductDetails
                    // captures the SKU and price strings as they are at this moment.
                    for (Map.Entry<String, Product> entry : productData.entrySet()) {
                        final Product prod = entry.getValue();
                        final String sku = prod.getSku();
                        final String price = prod.getPrice();
                        result.put(entry.getKey(), new ProductDetails() {
                            @Override
                            public final String getSku() {
                                return sku;
                            }

                            @Override
                            public final String getPrice() {
                                return price;
                            }
                        });
                    }
                    if (productDataListener != null) {
                        productDataListener.onInventoryLoaded(result);
                        // Nothing is consumed here: when the query asked for it, onConsumeFinished
                        // is sent straight after the inventory is delivered.
                        if (consumeUnconsumedItems) {
                            productDataListener.onConsumeFinished();
                        }
                    }
                    break;
                case FAILED:
                case NOT_SUPPORTED:
                    Log.d("AmazonBillingManager", "onProductDataResponse() FAILED or NOT_SUPPORTED");
                    if (productDataListener != null) {
                        // The listener gets the status name, FAILED or NOT_SUPPORTED. Any other
                        // status falls to default and leaves the listener without an answer.
                        productDataListener.onInventoryError(status.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        /*
         * (non-Javadoc)
         * @see com.amazon.device.iap.PurchasingListener#onPurchaseResponse (com.amazon.device.iap.model.PurchaseResponse)
         */
        @Override
        public final void
        onPurchaseResponse(final PurchaseResponse purchaseResponse) {
            final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();

            switch (status) {
                // An already owned item takes the same path as a new purchase. The order carries
                // the user id from setup and the intention id stored by the latest
                // launchPurchaseAsync.
                case ALREADY_PURCHASED:
                case SUCCESSFUL:
                    final Receipt receipt = purchaseResponse.getReceipt();
                    verifyPurchase(new AmazonPurchaseOrder(receipt, amazonUserId, intentionId), consumeItem, purchaseListener);
                    // Purchase updates are requested after verifying, but
                    // onPurchaseUpdatesResponse ignores the answer.
                    PurchasingService.getPurchaseUpdates(false);
                    break;
                case FAILED:
                case INVALID_SKU:
                case NOT_SUPPORTED:
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFailed(status.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        /*
         * (non-Javadoc)
         * @see com.amazon.device.iap.PurchasingListener#onPurchaseUpdatesResponse (com.amazon.device.iap.model.PurchaseUpdatesResponse)
         */
        @Override
        public final void
        onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
            // purchase updates are not processed here
        }

        /*
         * (non-Javadoc)
         * @see com.amazon.device.iap.PurchasingListener#onUserDataResponse (com.amazon.device.iap.model.UserDataResponse)
         */
        @Override
        public final void
        onUserDataResponse(final UserDataResponse userDataResponse) {
            final UserDataResponse.RequestStatus status = userDataResponse.getRequestStatus();

            switch (status) {
                case SUCCESSFUL:
                    // A successful answer stores the user id that isSetUp requires and that every
                    // later purchase order carries.
                    amazonUserId = userDataResponse.getUserData().getUserId();
                    if (initListener != null) {
                        initListener.onSetupFinished();
                    }
                    break;
                case FAILED:
                case NOT_SUPPORTED:
                    // Failure reaches the setup listener without the status.
                    if (initListener != null) {
                        status.toString();
                        initListener.onSetupFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private String amazonUserId;

    /**
     * Set by queryInventoryAsync and launchPurchaseAsync and read only in the later callbacks, so
     * a second call before the first answer arrives overwrites them.
     */
    private boolean consumeUnconsumedItems;
    private boolean consumeItem;

    private String intentionId;

    private AmazonPurchasingListener purchasingListener = null;

    /**
     * Each listener is replaced by its latest call and never cleared, so a late answer goes to the
     * most recent caller.
     */
    private BillingManager.InventoryListener productDataListener;
    private BillingManager.PurchaseListener purchaseListener;
    private BillingManager.SetupListener initListener;

    public AmazonBillingManager() {
        // Passes the Amazon store's provider id to the shared base.
        super(ReleaseConfigurations.Store.AMAZON.paymentProviderId);
    }

    @Override
    public final void startSetup(final Context ctx, BillingManager.SetupListener listener) {
        // The caller's listener is not handed to the superclass. It is kept in initListener and
        // notified from onUserDataResponse once the user data request answers.
        super.startSetup(ctx, null);

        Log.d("AmazonBillingManager", "init Amazon Billing");

        purchasingListener = new AmazonPurchasingListener();
        // The listener is registered before getUserData is sent so that the answer has a receiver,
        // and initListener is set before the request for the same reason.
        PurchasingService.registerListener(ctx, purchasingListener);

        initListener = listener;

        PurchasingService.getUserData();
    }

    @Override
    public final boolean isSetUp() {
        // True only after base setup, registration and a non-empty user id, so a pending or failed
        // user data request keeps it false.
        return super.isSetUp() && purchasingListener != null
                && amazonUserId != null && !amazonUserId.isEmpty();
    }

    @Override
    protected final void queryInventoryAsync(List skus, boolean consumeUnconsumedItems, BillingManager.InventoryListener listener) {
        Log.d("AmazonBillingManager", "query items");

        productDataListener = listener;
        this.consumeUnconsumedItems = consumeUnconsumedItems;
        // The raw list is copied into a set, which collapses duplicate SKUs; its elements must be
        // strings for the request.
        final Set<String> skuSet = new HashSet<String>(skus);

        PurchasingService.getProductData(skuSet);

        // The two requests are answered separately, and only the product data answer reaches the
        // inventory listener.
        PurchasingService.getPurchaseUpdates(false);
    }

    @Override
    protected final void launchPurchaseAsync(ProductDetails sku, String intentionId, Activity caller, int requestCode, boolean consumeItem, BillingManager.PurchaseListener listener) {
        // The displayed price is split into amount and currency: commas become dots, the digits
        // and dots form the amount, and everything else forms the currency. For example, "$1,99"
        // gives amount 1.99 and currency "$". A price with two separators, such as "1,234.56",
        // becomes "1.234.56", and parseDouble then throws NumberFormatException before any
        // purchase is started.
        String p = sku.getPrice();
        String priceNoCommas = p.replaceAll(",", ".");
        String priceOnlyDigits = priceNoCommas.replaceAll("[^\\d.]", "");
        String currency = priceNoCommas.replaceAll("[\\d.]", "");
        double price = Double.parseDouble(priceOnlyDigits);

        // The revenue event is sent when the purchase is launched, before the store reports its
        // outcome.
        AdjustEvent event = new AdjustEvent("AmazonPurchase");
        event.setRevenue(price, currency);
        Adjust.trackEvent(event);


        Log.d("AmazonBillingManager", "purchasing");
        // onPurchaseResponse reads these values, so they are stored before purchase is called.
        this.consumeItem = consumeItem;
        this.intentionId = intentionId;
        purchaseListener = listener;
        String sk = sku.getSku();
        PurchasingService.purchase(sk);
    }
}
