/*
 * A BillingHelper for a given partner id whose purchase and inventory hooks have empty bodies.
 * This class never invokes the listeners it receives, and setup is left to the base class.
 */
package org.pelrirel.android.v6.billing.elvetix;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

import inappbilling.Billing;
import inappbilling.BillingHelper;
import inappbilling.BillingProduct;

public final class ElvetixBilling extends BillingHelper {

    /**
     * The body is empty, so the purchase listener is not called from here.
     */
    @Override
    public final void purchaseInternal(BillingProduct product, String partnerData,
            Activity activity, int requestCode, boolean isSubscription, Billing.PurchaseListener listener) {

    }

    /**
     * The body is empty, so the inventory listener is not called from here.
     */
    @Override
    public final void queryInventoryInternal(List productIds,
            boolean requireInAppInventory, Billing.BillingInventoryListener listener) {

    }

    @Override
    public final void setUp(Context context, Billing.BillingSetupListener listener) {
        new WeakReference<>(context);
        super.setUp(context, listener);
    }

    /**
     * The partner id is handed unchanged to BillingHelper.
     */
    public ElvetixBilling(int partnerId) {
        super(partnerId);
    }
}
