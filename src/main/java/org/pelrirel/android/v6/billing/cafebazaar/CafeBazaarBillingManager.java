/*
 * Configures the shared GoogleBillingManager for the CAFE_BAZAAR store by passing its provider id
 * and four fixed strings. The last two are built from concatenated literals and are the same two
 * strings that the JoyGame and Kingdoms managers pass; the class adds no behavior of its own.
 */
package org.pelrirel.android.v6.billing.cafebazaar;

import com.android.vending.billing.GoogleBillingManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class CafeBazaarBillingManager extends GoogleBillingManager {
    public CafeBazaarBillingManager() {
        super(ReleaseConfigurations.Store.CAFE_BAZAAR.paymentProviderId,
                "ir.cafebazaar.pardakht.InAppBillingService.BIND", "com.farsitel.bazaar",
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAurdiPMhgCw+6brT3N0XRM8"
                        + "uHcvGRq7ZJjp7cbfjrOePUYU/Ncws7cmGacBoMgTTBEWK+ivSbb79P/vdihVtsPxvWkTZr6ZjcJ"
                        + "odT42X+3iXHzqZaZgnTobv4aqlzE7mZ3SaOd7x/P2WuxfQKmpQtQcPr+laWyJV90WPNCSFfOaFO"
                        + "BrRkz4zSWaruv9wu8Tlc7gW06nOamSlhxia",
                "96m1gs29JJsD6I3MnXRplrCqBn/s3JAo6EqsMnD92mJAAxYSRYUS7YAq9Rj8qcwMEmdrOVlL"
                        + "X4WjBmn8KdbdTkUPB9BuIEQrxnWqECNi54ZIUALzhn6PdR8SFl74yqSHxQrd6eQIDAQAB");
    }
}
