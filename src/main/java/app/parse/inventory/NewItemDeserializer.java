/*
 * Turns one element of the newItems array into an ImperialItem through the Gson context it was
 * built with.
 */
package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class NewItemDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public NewItemDeserializer(JsonDeserializationContext context) {
        this.context = context;
    }

    /**
     * The element is deserialized as ImperialItem.class, so the result's shape depends only on
     * that type's adapter in the context.
     */
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) this.context.deserialize(jsonElement, ImperialItem.class);
    }
}
