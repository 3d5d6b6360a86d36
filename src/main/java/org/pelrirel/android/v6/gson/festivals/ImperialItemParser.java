/*
 * Converts one element of the festivals "ioItems" array into an ImperialItem through the captured
 * Gson context. The element must be a JSON object, since getAsJsonObject rejects any other kind.
 */
package org.pelrirel.android.v6.gson.festivals;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


class ImperialItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ImperialItemParser(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) this.context.deserialize(jsonElement.getAsJsonObject(), ImperialItem.class);
    }
}
