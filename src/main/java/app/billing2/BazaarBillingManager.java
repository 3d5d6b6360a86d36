/*
 * Sets up the inherited billing manager purely through constructor arguments: a provider id from
 * ReleaseConfigurations, a service bind action, a store package name and a public key given as two
 * strings.
 */
package app.billing2;

import com.android.vending.billing.GoogleBillingManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class BazaarBillingManager extends GoogleBillingManager {
    public BazaarBillingManager() {
        super(
                ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId,
                "ir.cafebazaar.pardakht.InAppBillingService.BIND",
                "com.farsitel.bazaar",
                "YOUR_BAZAAR_PUBLIC_KEY_PART_1",
                "YOUR_BAZAAR_PUBLIC_KEY_PART_2"
        );
    }
}
