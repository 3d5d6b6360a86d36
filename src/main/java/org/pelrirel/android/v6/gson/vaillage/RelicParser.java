/*
 * Deserializes one JSON element into a Relic through the stored Gson context, and returns null
 * when the input is a Java null.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

class RelicParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext gson;

    public RelicParser(JsonDeserializationContext gson) {
        this.gson = gson;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        if (jsonElement == null) {
            return null;
        }
        // The TypeToken supplies Relic's Type to the context. Relic must implement Serializable
        // because the return adds a cast.
        final Type type = new TypeToken<Relic>() {
        }.getType();
        return gson.deserialize(jsonElement, type);
    }
}
