/*
 * Converts one element of the items array into an ImperialItem by delegating to the Gson context
 * captured from the enclosing parse.
 */
package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer(JsonDeserializationContext context) {
        this.context = context;
    }

    /**
     * The adapter Gson holds for ImperialItem decides the mapping. This method only casts what the
     * context returns.
     */
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) this.context.deserialize(jsonElement, ImperialItem.class);
    }
}
