/*
 * Converts each entry of the "tokensInfo" array read by EvderixParser.parseCommon into an
 * ImperialItem by handing the element back to the Gson deserialization context. A null element
 * yields null.
 */
package org.pelrirel.android.v6.gson.evderix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


class EvderixTokenParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public EvderixTokenParser(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        if (jsonElement == null) {
            return null;
        }
        // The anonymous TypeToken names the plain ImperialItem type, so this asks Gson for the
        // same type that ImperialItem.class would.
        return (ImperialItem) this.context.deserialize(jsonElement, new TypeToken<ImperialItem>() {
        }.getType());
    }
}
