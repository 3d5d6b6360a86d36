/*
 * Stand-in for the in-app billing helper's SkuDetails (com.android.vending.billing; not served by the
 * registry): a product's details as the store's JSON gives them.
 */
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import billing5.ProductInfo;

/**
 * Sku, price and title of a product, read from its JSON ("productId", "price", "title").
 */
public class SkuDetails implements ProductInfo {
    /** The JSON the details were read from. */
    public final String mJson;
    private final String sku;
    private final String price;
    private final String title;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        price = o.optString("price");
        title = o.optString("title");
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
