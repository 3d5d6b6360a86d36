/*
 * Adapts a JsonDeserializationContext to JsonUtils.ElementConverter, so whatever Gson is set up to
 * use for ImperialItem also governs each array element.
 */
package app.missions.parse;

import java.io.Serializable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Converts each ioItems element into an ImperialItem through the given context.
 */
class ImperialItemDeserializer implements JsonUtils.ElementConverter {
    /**
     * MissionDetailsDeserializer passes in the context it received in createEntity and builds a
     * new converter on each call.
     */
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer(final JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        return (ImperialItem) context.deserialize(jsonElement, ImperialItem.class);
    }
}
