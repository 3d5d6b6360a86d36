/*
 * Serves the "lastPurchase" list of BMUnitsEntityParser: convert hands each JSON element to the
 * stored Gson context as an ImperialItem and returns the cast result.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

class ImperialItemParser3 implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemParser3(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        return (ImperialItem) context.deserialize(element, ImperialItem.class);
    }
}
