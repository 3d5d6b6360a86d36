/*
 * Converts each element of the ioItems array into an ImperialItem by passing it to the Gson
 * deserialization context captured at construction, so nested items use the context's registered
 * adapters. A null element becomes null.
 */
package app.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

class ImperialItemDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext deserializationContext;

    public ImperialItemDeserializer(JsonDeserializationContext deserializationContext) {
        this.deserializationContext = deserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement e) {
        return e != null ? (ImperialItem) deserializationContext.deserialize(e, ImperialItem.class) : null;
    }
}
