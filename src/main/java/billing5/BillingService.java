package billing5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

public interface BillingService {

    public interface SetupListener {
        void onSetupDone();

        void onSetupFailed(String error);
    }

    public interface ConsumeListener {
        void onConsumeDone();

        void onConsumeFailed(String error);
    }

    /**
     * Extends ConsumeListener so that a purchase listener can also receive the consume outcome.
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
     * The consume callbacks default to no-ops, so callers only implement the two query outcomes.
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

    /**
     * In BillingProvider, purchase and queryInventory do nothing until this is true.
     */
    boolean isSetUp();

    void purchase(String sku, String payload, Activity activity, int requestCode, boolean consume, PurchaseListener purchaseListener);

    void queryInventory(List<String> skus, boolean querySkuDetails, QueryListener queryListener);

    void setUp(Context context, SetupListener setupListener);
}
