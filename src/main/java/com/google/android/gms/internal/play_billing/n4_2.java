/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds the
 * game's billing-service lookup and its MD5 helper. The billing lookup hands out the game's Play Billing manager
 * (app.billing.BillingManager, whose product details BillingProvider.getRealPrice reads); the hash hands on to the
 * game's DigestUtils.
 */
package com.google.android.gms.internal.play_billing;

import app.billing.BillingManager;

import org.pelrirel.android.v6.util.DigestUtils;

import billing5.BillingService;

/**
 * Static billing and hashing helpers.
 */
public final class n4_2 {
    public n4_2() {
    }

    /** A new billing service for the payment provider id (Google Play Billing's manager). */
    public static BillingService c(int paymentProviderId) {
        return new BillingManager();
    }

    /** The MD5 of the text as 32 lower-case hex digits (see DigestUtils.md5Hex). */
    public static String d(String text) {
        return DigestUtils.md5Hex(text);
    }
}
