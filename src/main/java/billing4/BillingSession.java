/*
 * A final subclass of GoogleBillingManager whose constructor passes all three arguments straight
 * to the superclass.
 */
package billing4;

import com.android.vending.billing.GoogleBillingManager;

public final class BillingSession
    extends GoogleBillingManager {

    public BillingSession(int premiumCurrencyAmount, String cost, String callback) {
        super(premiumCurrencyAmount, cost, callback);
    }

}
