/*
 * Turns one JSON element into a RelicInfo by handing it back to the Gson deserialization context.
 * A null element gives null without calling the context.
 */
package org.pelrirel.android.v6.gson.sanctuaries;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;

import app.json.JsonUtils;

class RelicInfoParser implements JsonUtils.ElementConverter {

    public final JsonDeserializationContext context;

    public RelicInfoParser(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        if (element == null)
            return null;
        // A TypeToken of a class with no type arguments yields the same Type as RelicInfo.class.
        Type type = new TypeToken<RelicInfo>() {
        }.getType();
        return (RelicInfo) context.deserialize(element, type);
    }
}
