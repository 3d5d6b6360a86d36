/*
 * Element converter that turns one JSON element into an ImperialItem by passing it back to the
 * Gson deserialization context, so any adapter registered for ImperialItem is applied.
 */
package app.reward.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemReader implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext gson;

    public ImperialItemReader(JsonDeserializationContext gson) {
        this.gson = gson;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return gson.deserialize(jsonElement, ImperialItem.class);
    }
}
