/*
 * Turns each element of CraftingEntityParser's "available" array into a Relic through the stored
 * Gson context; a null element yields null.
 */
package org.pelrirel.android.v6.gson.crafting;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

class CraftingRelicJsonReader implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public CraftingRelicJsonReader(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement t) {
        if (t == null) return null;
        TypeToken<Relic> typeToken = new TypeToken<Relic>() {
        };
        // The context uses whatever deserializer Gson has for Relic, and the cast throws
        // ClassCastException if that deserializer returns another type.
        return (Relic) context.deserialize(t, typeToken.getType());
    }
}
