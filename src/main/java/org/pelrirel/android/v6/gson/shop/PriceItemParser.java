/*
 * Converts one JSON object into a ShopItem.PriceItem, copying discount, price, discountPrice and
 * multiplier as ints that default to 0 when missing.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

import app.json.JsonUtils;

class PriceItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // There is no null guard here, unlike the other converters, so a null element throws
        // NullPointerException and a non-object throws IllegalStateException.
        JsonObject jsonObject = element.getAsJsonObject();

        ShopItem.PriceItem priceItem = new ShopItem.PriceItem();

        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "discount");
        int intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setDiscount(intValue);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "price");
        // Each value is read on its own; discountPrice is taken as sent, not computed from price
        // and discount.
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setPrice(intValue);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "discountPrice");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setDiscountPrice(intValue);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "multiplier");
        intValue = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setMultiplier(intValue);
        return priceItem;
    }
}
