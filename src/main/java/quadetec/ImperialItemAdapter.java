/*
 * Converts each item array element by deferring to the Gson deserialization context with
 * ImperialItem as the target type.
 */
package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

/**
 * Hands each item entry to the context.
 */
@SuppressWarnings({"WeakerAccess"})
class ImperialItemAdapter implements JsonUtils.ElementConverter<ImperialItem> {

    // This is the context supplied by the caller's createEntity, used for every element this
    // instance converts.
    public final JsonDeserializationContext context;

    public ImperialItemAdapter(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final ImperialItem convert(JsonElement element) {
        // Whatever deserializer is registered for ImperialItem runs here, and the cast returns its
        // result typed as ImperialItem.
        return (ImperialItem) context.deserialize(element, ImperialItem.class);
    }

}
