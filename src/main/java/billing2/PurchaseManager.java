/*
 * Final subclass of GoogleBillingManager that adds no behaviour and passes its three constructor
 * arguments unchanged to the superclass.
 */
package billing2;

import com.android.vending.billing.GoogleBillingManager;

public final class PurchaseManager extends GoogleBillingManager {

    public PurchaseManager(int requestCode, String purchasableProducts, String googlePlayKey) {
        super(requestCode, purchasableProducts, googlePlayKey);
    }

}
