/*
 * A BillingHelper typed on PurchaseOrder, built for a given partner id, whose purchase and
 * inventory hooks have empty bodies. This class therefore never calls the listeners passed to it,
 * and every other behaviour comes from the base class.
 */
package org.pelrirel.android.v6.billing.xiaomi;

import android.app.Activity;

import java.util.List;

import inappbilling.Billing;
import inappbilling.BillingHelper;
import inappbilling.BillingProduct;
import org.pelrirel.android.v6.billing.PurchaseOrder;

public final class XiaomiBilling extends BillingHelper<PurchaseOrder> {

    @Override
    public final void purchaseInternal(BillingProduct product, String partnerData,
            Activity activity, int requestCode, boolean isSubscription, Billing.PurchaseListener listener) {

    }

    @Override
    public final void queryInventoryInternal(List<String> productIds,
            boolean requireInAppInventory, Billing.BillingInventoryListener listener) {

    }

    /**
     * The partner id is passed unchanged to BillingHelper.
     */
    public XiaomiBilling(int partnerId) {
        super(partnerId);
    }
}
