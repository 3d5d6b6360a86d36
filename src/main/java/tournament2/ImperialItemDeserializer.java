package tournament2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils.ElementConverter;

/**
 * Converts one element of an ioItems array into an ImperialItem by delegating to the stored
 * context.
 */
class ImperialItemDeserializer implements ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The context handed in by the adapter is its own implementation, which does the deserialization
        return (ImperialItem) context.deserialize(jsonElement, ImperialItem.class);
    }
}
