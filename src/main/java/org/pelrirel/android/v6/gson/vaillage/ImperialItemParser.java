/*
 * Hands one JSON element to the stored Gson deserialization context, which builds an ImperialItem
 * with whatever adapters it has registered.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext gson;

    public ImperialItemParser(JsonDeserializationContext gson) {
        this.gson = gson;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The inferred Serializable return adds a cast, so ImperialItem must implement
        // Serializable.
        return gson.deserialize(jsonElement, ImperialItem.class);
    }
}
