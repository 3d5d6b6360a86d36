/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.QueryPurchasesParams.
 */
package com.android.billingclient.api;

/**
 * Which type of purchases to list.
 */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * A type that was never set stays null here; the library's build throws
         * IllegalArgumentException instead.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
