/*
 * Converts each ioItems element into an ImperialItem by delegating to the Gson deserialization
 * context captured at construction, so whatever adapter that context has for ImperialItem applies.
 */
package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer implements JsonUtils.ElementConverter<ImperialItem> {
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override 
    public final ImperialItem convert(JsonElement jsonElement) {
        return (ImperialItem) this.context.deserialize(jsonElement, ImperialItem.class);
    }
}
