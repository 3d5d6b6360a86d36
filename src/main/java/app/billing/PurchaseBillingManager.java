/*
 * Subclass that only passes its version, key and package name unchanged to the
 * GoogleBillingManager constructor.
 */
package app.billing;

import com.android.vending.billing.GoogleBillingManager;

public final class PurchaseBillingManager extends GoogleBillingManager {
    public PurchaseBillingManager(int version, String base64Key, String pkg) {
        super(version, base64Key, pkg);
    }

}
