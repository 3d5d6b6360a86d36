/*
 * Turns one element of the plain item array into an ImperialItem by passing it to the Gson
 * deserialization context it was built with. EvderixUpgradeParser creates one of these for each
 * parse of "ioItems".
 */
package org.pelrirel.android.v6.gson.evderix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

class EvderixItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public EvderixItemParser(EvderixUpgradeParser evderixUpgradeParser, JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element returns null at once and never reaches the context.
        if (jsonElement == null) {
            return null;
        }
        return JsonUtils.deserializeObject(this.context, jsonElement, ImperialItem.class);
    }
}
