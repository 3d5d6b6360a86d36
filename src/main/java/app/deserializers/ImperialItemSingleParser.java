/*
 * Converts one "ioItems" element of a scouting attack response by passing it back to the Gson
 * deserialization context as an ImperialItem, so that Gson instance's ImperialItem handling
 * applies.
 */
package app.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemSingleParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemSingleParser(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) context.deserialize(jsonElement, ImperialItem.class);
    }
}
