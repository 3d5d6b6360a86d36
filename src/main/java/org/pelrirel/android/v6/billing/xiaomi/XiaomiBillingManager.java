/*
 * Fits the Xiaomi store into AbstractBillingManager, using PurchaseOrder as its order type and
 * passing 99 to the base constructor. Both asynchronous hooks have empty bodies, so the listeners
 * they receive are not called from this class.
 */
package org.pelrirel.android.v6.billing.xiaomi;

import android.app.Activity;

import java.util.List;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.PurchaseOrder;

public final class XiaomiBillingManager extends AbstractBillingManager<PurchaseOrder> {

    public XiaomiBillingManager() {
        // 99 is passed to the base class as it stands.
        super(99);
    }

    @Override
    protected void queryInventoryAsync(
            List<String> productIds,
            boolean queryItemDetails,
            BillingManager.InventoryListener inventoryListener) {
    }

    @Override
    protected void launchPurchaseAsync(
            ProductDetails productDetails,
            String developerPayload,
            Activity activity,
            int activityRequestCode,
            boolean productIsConsumable,
            BillingManager.PurchaseListener purchaseListener) {
    }

}
