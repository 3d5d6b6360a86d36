/*
 * Turns one element of the top-level "ioItems" array into an ImperialItem through the Gson
 * deserialization context; WelbeRixDeserializer creates it with the context it receives.
 */
package app.welberix;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemParser(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) context.deserialize(jsonElement, ImperialItem.class);
    }
}
