/*
 * Gson JsonDeserializer that builds a SpyUser from a JSON object by reading id, name and points,
 * with 0 or null when a key is absent. It extends JsonUtils so it can call getPrimitive without
 * qualification.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

public final class SpyUserDeserializer extends JsonUtils implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A null element gives a null result instead of a SpyUser.
        if (element != null) {
            JsonObject jsonObject = element.getAsJsonObject();
            SpyUser spyUser = new SpyUser();

            JsonPrimitive id = getPrimitive(jsonObject, "id");
            spyUser.setId(id!= null ? id.getAsInt() : 0);
            JsonPrimitive name = getPrimitive(jsonObject, "name");
            spyUser.setName(name != null ? name.getAsString() : null);
            JsonPrimitive points = getPrimitive(jsonObject, "points");
            // Points are read with getAsInt, so a fractional value such as 12.5 is stored as 12.
            spyUser.setPoints(points != null ? points.getAsInt() : 0);

            return spyUser;
        }
        return null;
    }
}
