/*
 * Configures the inherited Google billing manager to bind to a different in-app billing service by
 * passing a provider id, that service's bind action and package name, and a public key split into
 * two parts.
 */
package app.billing2;

import com.android.vending.billing.GoogleBillingManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class CafeBazaarBillingManager extends GoogleBillingManager {
    public CafeBazaarBillingManager() {
        super(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId,"ir.cafebazaar.pardakht.InAppBillingService.BIND", "com.farsitel.bazaar", "YOUR_BAZAAR_PUBLIC_KEY_PART_1", "YOUR_BAZAAR_PUBLIC_KEY_PART_2");
    }
}
