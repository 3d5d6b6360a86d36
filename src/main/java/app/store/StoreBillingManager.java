/*
 * GoogleBillingManager subclass adding no behavior, passing its three constructor arguments
 * straight to the parent.
 */
package app.store;

import com.android.vending.billing.GoogleBillingManager;

public final class StoreBillingManager extends GoogleBillingManager {
    public StoreBillingManager(int apiVersion, String errorMessage, String productPrefKey) {
        super(apiVersion, errorMessage, productPrefKey);
    }
}
