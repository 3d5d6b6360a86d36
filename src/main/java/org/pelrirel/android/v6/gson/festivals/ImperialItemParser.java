package org.pelrirel.android.v6.gson.festivals;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import gsonutil.GsonItemHelper;

/**
 * Converts one "ioItems" element into an ImperialItem.
 */
class ImperialItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemParser(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The context must be a GsonItemHelper.ClassDeserializer, or this cast throws
        // ClassCastException. The element must also be a JSON object.
        return (ImperialItem) ((GsonItemHelper.ClassDeserializer) this.context).deserializeAs(jsonElement.getAsJsonObject(), ImperialItem.class);
    }
}
