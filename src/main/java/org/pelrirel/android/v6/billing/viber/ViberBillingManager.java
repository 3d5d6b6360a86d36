/*
 * Creates the billing manager for the Viber store by passing that store's payment provider id and
 * two fixed string pieces to GoogleBillingManager; all billing behaviour comes from the parent
 * class.
 */
package org.pelrirel.android.v6.billing.viber;

import com.android.vending.billing.GoogleBillingManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class ViberBillingManager extends GoogleBillingManager {
    public ViberBillingManager() {
        // The provider id is read from the VIBER store entry in ReleaseConfigurations.
        super(ReleaseConfigurations.Store.VIBER.paymentProviderId,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAurdiPMhgCw+6brT3N0XRM8uHcvGRq7ZJjp7cbfjrOePUYU/Ncws7cmGacBoMgTTBEWK+ivSbb79P/vdihVtsPxvWkTZr6ZjcJodT42X+3iXHzqZaZgnTobv4aqlzE7mZ3SaOd7x/P2WuxfQKmpQtQcPr+laWyJV90WPNCSFfOaFOBrRkz4zSWaruv9wu8Tlc7gW06nOamSlhxia",
                "96m1gs29JJsD6I3MnXRplrCqBn/s3JAo6EqsMnD92mJAAxYSRYUS7YAq9Rj8qcwMEmdrOVlLX4WjBmn8KdbdTkUPB9BuIEQrxnWqECNi54ZIUALzhn6PdR8SFl74yqSHxQrd6eQIDAQAB");
    }
}
