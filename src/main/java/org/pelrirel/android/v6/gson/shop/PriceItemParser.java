/*
 * Converts one JSON object into a ShopItem.PriceItem holding discount, price, discount price and
 * multiplier. Each is an int that defaults to 0 when its key is absent.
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
        // There is no null check here, so the element must be a JSON object. A Java null throws
        // NullPointerException, and any other element kind makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jsonObject = element.getAsJsonObject();

        ShopItem.PriceItem priceItem = new ShopItem.PriceItem();

        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "discount");
        int i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setDiscount(i);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "price");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setPrice(i);
        // discountPrice is taken as sent; it is not computed from price and discount here.
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "discountPrice");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setDiscountPrice(i);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "multiplier");
        i = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        priceItem.setMultiplier(i);
        return priceItem;
    }
}
