/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.ProductDetails (the library is not
 * served by the registry), under the shrunk build's member names that the game calls. Billing answers unpaid
 * here, so no store hands out product details; the class carries what they would hold.
 */
package com.android.billingclient.api;

/**
 * A store product and its one-time purchase offer.
 */
public final class ProductDetails {
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public ProductDetails(OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    /** The one-time purchase offer, or null for a subscription (the shrunk build's name). */
    public OneTimePurchaseOfferDetails a() {
        return oneTimePurchaseOfferDetails;
    }

    /**
     * The price of a one-time purchase.
     */
    public static final class OneTimePurchaseOfferDetails {
        /** The price in millionths of the currency unit (4990000 is 4.99). */
        public final long b;
        /** The ISO 4217 currency code, e.g. "EUR". */
        public final String c;

        public OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.b = priceAmountMicros;
            this.c = priceCurrencyCode;
        }
    }
}
