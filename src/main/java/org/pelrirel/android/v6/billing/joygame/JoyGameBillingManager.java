/*
 * Configures the shared GoogleBillingManager for the JOY_GAME store with its provider id and two
 * fixed strings built from concatenated literals. It matches the Kingdoms manager exactly apart
 * from the provider id and adds no behavior of its own.
 */
package org.pelrirel.android.v6.billing.joygame;

import com.android.vending.billing.GoogleBillingManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class JoyGameBillingManager extends GoogleBillingManager {
    public JoyGameBillingManager() {
        super(ReleaseConfigurations.Store.JOY_GAME.paymentProviderId,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAurdiPMhgCw+6brT3N0XRM8"
                        + "uHcvGRq7ZJjp7cbfjrOePUYU/Ncws7cmGacBoMgTTBEWK+ivSbb79P/vdihVtsPxvWkTZr6ZjcJ"
                        + "odT42X+3iXHzqZaZgnTobv4aqlzE7mZ3SaOd7x/P2WuxfQKmpQtQcPr+laWyJV90WPNCSFfOaFO"
                        + "BrRkz4zSWaruv9wu8Tlc7gW06nOamSlhxia",
                "96m1gs29JJsD6I3MnXRplrCqBn/s3JAo6EqsMnD92mJAAxYSRYUS7YAq9Rj8qcwMEmdrOVlL"
                        + "X4WjBmn8KdbdTkUPB9BuIEQrxnWqECNi54ZIUALzhn6PdR8SFl74yqSHxQrd6eQIDAQAB");
    }
}
