/*
 * Stand-in for the Play Billing library's com.android.billingclient.api.Purchase (the registry serves the library, but it pulls in Play services that clash with
 * the game's own gms internals), under the public and the shrunk build's member names that the game calls. Billing answers
 * unpaid here, so the store hands out no purchases; the class reads what one would hold from the store's JSON.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase: the store's signed JSON and the values read from it.
 */
public final class Purchase {
    private final String originalJson;
    private final String signature;
    /** The parsed JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.c = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** The ids of the products bought (the old single "productId" when no list is given). */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray list = c.optJSONArray("productIds");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                products.add(list.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** {@link PurchaseState#PENDING} for the store's state 4, else {@link PurchaseState#PURCHASED}. */
    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    /** The states of a purchase. */
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
