/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.BillingFlowParams, under the shrunk
 * build's constructors and field names that the game fills in (app/billing/PurchaseFlowLauncher).
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What a billing flow buys: the products, the account id and the subscription update.
 */
public final class BillingFlowParams {
    /** Whether the first product's JSON names a package. */
    public boolean a;
    /** The obfuscated account id. */
    public String b;
    /** The subscription update. */
    public SubscriptionUpdateParams c;
    /** The products to buy. */
    public List<ProductDetailsParams> d;
    /** Further parameters (none here). */
    public ArrayList<Object> e;

    public BillingFlowParams(int unused) {
    }

    /**
     * Collects the account id, the products and the subscription update.
     */
    public static final class Builder {
        public String a;
        public ArrayList<ProductDetailsParams> b;
        public SubscriptionUpdateParams.Builder c;

        public Builder(int unused) {
        }
    }

    /**
     * One product to buy and its offer token.
     */
    public static final class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        /** Collects the product and its offer token. */
        public static final class Builder {
            public ProductDetails a;
            public String b;

            public Builder(int unused) {
            }
        }
    }

    /**
     * The purchase a subscription update replaces (none for one-time products).
     */
    public static final class SubscriptionUpdateParams {
        public SubscriptionUpdateParams(int unused) {
        }

        /** Collects the update; {@code a} says that no old purchase is needed. */
        public static final class Builder {
            public boolean a;

            public Builder(int unused) {
            }
        }
    }
}
