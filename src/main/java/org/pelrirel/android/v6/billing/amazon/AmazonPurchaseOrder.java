package org.pelrirel.android.v6.billing.amazon;

import com.amazon.device.iap.model.Receipt;

import org.pelrirel.android.v6.billing.PurchaseOrder;

/**
 * An Amazon purchase: its receipt, with the Amazon user and the game's intention id it was
 * bought under.
 */
public class AmazonPurchaseOrder implements PurchaseOrder<Receipt> {
    private final Receipt receipt;
    private final String userId;
    private final String intentionId;

    public AmazonPurchaseOrder(Receipt receipt, String userId, String intentionId) {
        this.receipt = receipt;
        this.userId = userId;
        this.intentionId = intentionId;
    }

    @Override
    public Receipt getPurchase() {
        return receipt;
    }

    public String getUserId() {
        return userId;
    }

    public String getIntentionId() {
        return intentionId;
    }
}
