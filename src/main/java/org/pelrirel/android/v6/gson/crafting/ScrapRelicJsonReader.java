/*
 * Turns each element of ScrapEntityParser's "available" array into a Relic through the stored Gson
 * context, returning null for a null element.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

class ScrapRelicJsonReader implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ScrapRelicJsonReader(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement t) {
        if (t == null) return null;
        TypeToken<Relic> type = new TypeToken<Relic>() {
        };
        // The cast throws ClassCastException if the deserializer Gson uses for Relic returns
        // another type.
        return (Relic) context.deserialize(t, type.getType());
    }
}
