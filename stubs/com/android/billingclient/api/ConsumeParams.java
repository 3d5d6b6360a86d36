/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.ConsumeParams, under the shrunk
 * build's constructor and field names that the game calls.
 */
package com.android.billingclient.api;

/**
 * Which purchase to consume.
 */
public final class ConsumeParams {
    /** The purchase token. */
    public String a;

    /** An empty set of parameters (the shrunk build's constructor). */
    public ConsumeParams(int unused) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams(0);
            params.a = purchaseToken;
            return params;
        }
    }
}
