/*
 * Converts one JSON element into a HoldingItem by passing it, with a stored Gson deserialization
 * context, to JsonUtils.deserializeObject.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

class HoldingItemDeserializer implements JsonUtils.ElementConverter {
    /**
     * Set once in the constructor and reused by every convert call.
     */
    public final JsonDeserializationContext context;

    public HoldingItemDeserializer(EspionageNPCDeserializer parent, JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // The result is typed only as Serializable, so callers must cast it to HoldingItem.
        return JsonUtils.deserializeObject(context, element, HoldingItem.class);
    }

}
