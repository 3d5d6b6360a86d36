/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.AccountIdentifiers, under the shrunk
 * build's field name that the game reads.
 */
package com.android.billingclient.api;

/**
 * The account id that the game attached to a purchase.
 */
public final class AccountIdentifiers {
    /** The obfuscated account id. */
    public final String a;

    public AccountIdentifiers(String obfuscatedAccountId) {
        this.a = obfuscatedAccountId;
    }
}
