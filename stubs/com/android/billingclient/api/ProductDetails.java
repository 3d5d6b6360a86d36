/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.ProductDetails (the registry serves the library, but it pulls in Play services that clash with
 * the game's own gms internals), under the public and the shrunk build's member names that the game calls. Billing
 * answers unpaid here, so no store hands out product details; the class reads what they would hold from the
 * store's JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store product and its one-time purchase offer.
 */
public final class ProductDetails {
    /** The store's JSON of the product. */
    public final JSONObject b;
    /** The product id. */
    public final String c;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public ProductDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.optString("productId");
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimePurchaseOfferDetails = offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public String getProductId() {
        return c;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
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
        /** The offer token that a billing flow names, or null. */
        public final String d;
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(JSONObject offer) {
            this.b = offer.optLong("priceAmountMicros");
            this.c = offer.optString("priceCurrencyCode");
            this.d = offer.has("offerToken") ? offer.optString("offerToken") : null;
            this.formattedPrice = offer.optString("formattedPrice");
        }

        /** The price as the store shows it, e.g. "4,99 €". */
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
