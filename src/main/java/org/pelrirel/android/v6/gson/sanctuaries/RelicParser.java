/*
 * Turns one JSON element into a Relic through the supplied Gson deserialization context, so the
 * adapter that context applies to Relic does the work.
 */
package org.pelrirel.android.v6.gson.sanctuaries;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

import app.json.JsonUtils;

class RelicParser implements JsonUtils.ElementConverter {

    public final JsonDeserializationContext context;

    public RelicParser(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        if (element == null)
            return null;
        // The anonymous TypeToken resolves to plain Relic, the same Type as Relic.class, since
        // Relic takes no type arguments.
        Type type = new TypeToken<Relic>() {
        }.getType();
        return (Relic) context.deserialize(element, type);
    }
}
