/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.BillingResult (the registry serves the library, but it pulls in Play services that clash with
 * the game's own gms internals), under the shrunk build's field names that the game reads.
 */
package com.android.billingclient.api;

/**
 * The outcome of a billing call: a response code and a debug message.
 */
public final class BillingResult {
    /** The response code (one of {@link BillingClient.BillingResponseCode}). */
    public final int a;
    /** The debug message. */
    public final String c;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return c;
    }
}
