/*
 * Adapts Gson's deserialization context to JsonUtils.ElementConverter, so each inventory element
 * is built by whatever deserializer Gson holds for ImperialItem.
 */
package data.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class ImperialItemDeserializer implements JsonUtils.ElementConverter {
    /**
     * Passed in by the enclosing createEntity call.
     */
    public final JsonDeserializationContext context;

    public ImperialItemDeserializer(JsonDeserializationContext context) {
        super();
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement json) {
        return (ImperialItem) context.deserialize(json, ImperialItem.class);
    }
}
