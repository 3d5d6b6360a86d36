/*
 * Adapts a Gson deserialization context into a JsonUtils.ElementConverter so that
 * BMHealerEntityParser can fill its purchase list. Each element becomes whatever the context
 * deserializes for ImperialItem.class.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

class ImperialItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemParser(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        return (ImperialItem) this.context.deserialize(element, ImperialItem.class);
    }
}
