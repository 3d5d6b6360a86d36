package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;
import app.serialization.GsonItemHelper;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Hands each "ioItems" element to the shared deserialization context as an ImperialItem.
 */
class ImperialItemDeserializer2 implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer2(JsonDeserializationContext
                                      jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The context must be a GsonItemHelper.ClassDeserializer; any other context fails here
        // with ClassCastException.
        return (ImperialItem) ((GsonItemHelper.ClassDeserializer) this.context).deserialize(jsonElement, ImperialItem.class);
    }
}
