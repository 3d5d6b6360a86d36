/*
 * Billing manager whose single override answers getApiVersion with the int from the
 * POCKET_KINGDOMS_MBC store entry.
 */
package app.store;

import org.pelrirel.android.v6.billing.BillingManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class PocketKingdomsStoreIdConfig extends BillingManager {

    @Override
    public final int getApiVersion() {
        return ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC.h();
    }
}
