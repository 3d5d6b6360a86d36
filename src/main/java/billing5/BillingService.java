/*
 * Defines the billing operations and listener types a provider implements, and adapts each call of
 * the manager contract into them. Each default method wraps the manager's listener in one of the
 * nested listener types. It then forwards to the matching billing method, renaming callbacks on
 * the way; a null manager listener is passed on as null.
 */
package billing5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;

/**
 * The billing contract; {@link BillingManager} is the same contract under other names, and its
 * calls are handed on to the methods of this one.
 */
public interface BillingService extends BillingManager {

    public interface SetupListener {
        void onSetupDone();

        void onSetupFailed(String error);
    }

    public interface ConsumeListener {
        void onConsumeDone();

        void onConsumeFailed(String error);
    }

    /**
     * Extends ConsumeListener so the same listener can receive the consume outcome when a purchase
     * is consumed.
     */
    public interface PurchaseListener extends ConsumeListener {
        void onPurchaseCancelled();

        void onPurchaseDone();

        void onPurchaseFailed(String error);

        void onPurchaseSuccess(ProductInfo product);
    }

    public interface DisposeListener {
        void onDispose();
    }

    /**
     * The consume callbacks default to doing nothing, so a subclass need only implement the two
     * query callbacks.
     */
    public static abstract class QueryListener implements ConsumeListener {
        @Override
        public void onConsumeDone() {
        }

        @Override
        public void onConsumeFailed(String error) {
        }

        public abstract void onQueryInventoryDone(Map<String, ProductInfo> products);

        public abstract void onQueryInventoryFailed(String error);
    }

    void dispose(DisposeListener disposeListener);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isSetUp();

    void purchase(String sku, String payload, Activity activity, int requestCode, boolean consume, PurchaseListener purchaseListener);

    void queryInventory(List<String> skus, boolean querySkuDetails, QueryListener queryListener);

    void setUp(Context context, SetupListener setupListener);

    @Override
    default void startSetup(Context context, final BillingManager.SetupListener setupListener) {
        // The failure text is dropped, because the manager's onSetupFailed takes no argument.
        setUp(context, setupListener == null ? null : new SetupListener() {
            @Override
            public void onSetupDone() {
                setupListener.onSetupFinished();
            }

            @Override
            public void onSetupFailed(String error) {
                setupListener.onSetupFailed();
            }
        });
    }

    @Override
    default void launchPurchaseFlow(String sku, String intentionId, Activity activity, int activityRequestCode,
            boolean consumeItem, final BillingManager.PurchaseListener listener) {
        // The intention id travels as the purchase payload, and consumeItem travels as the consume
        // flag.
        purchase(sku, intentionId, activity, activityRequestCode, consumeItem, listener == null ? null : new PurchaseListener() {
            @Override
            public void onPurchaseCancelled() {
                listener.onPurchaseCancelled();
            }

            /**
             * Every purchase the server accepts ends here, as the manager's onPurchaseSuccess.
             */
            @Override
            public void onPurchaseDone() {
                listener.onPurchaseSuccess();
            }

            @Override
            public void onPurchaseFailed(String error) {
                listener.onPurchaseFailed(error);
            }

            /**
             * Followed by onPurchaseDone, which tells the listener.
             */
            @Override
            public void onPurchaseSuccess(ProductInfo product) {
            }

            @Override
            public void onConsumeDone() {
                listener.onConsumeFinished();
            }

            @Override
            public void onConsumeFailed(String error) {
                listener.onConsumeError(error);
            }
        });
    }

    @Override
    default void queryInventory(List<String> moreItemSkus, boolean consumeUnconsumedItems,
            final BillingManager.InventoryListener listener) {
        // consumeUnconsumedItems is passed on in the querySkuDetails position.
        queryInventory(moreItemSkus, consumeUnconsumedItems, listener == null ? null : new QueryListener() {
            @Override
            public void onConsumeDone() {
                listener.onConsumeFinished();
            }

            @Override
            public void onConsumeFailed(String error) {
                listener.onConsumeError(error);
            }

            @Override
            public void onQueryInventoryDone(Map<String, ProductInfo> products) {
                // The products are copied into a new map typed by the manager's ProductDetails,
                // which every ProductInfo extends. A null map stays null.
                listener.onInventoryLoaded(products == null ? null : new HashMap<String, ProductDetails>(products));
            }

            @Override
            public void onQueryInventoryFailed(String error) {
                listener.onInventoryError(error);
            }
        });
    }

    @Override
    default void dispose2(BillingManager.DisposeListener disposeFinishedListener) {
        // Disposal goes through dispose with no listener, so disposeFinishedListener is not
        // called.
        dispose(null);
    }
}
