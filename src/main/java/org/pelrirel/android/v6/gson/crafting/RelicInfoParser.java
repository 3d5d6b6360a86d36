/*
 * Gson deserializer that maps a JSON object onto a RelicInfo, copying five text fields plus a
 * "levels" map, and setting any missing text key to null. Lookups use helpers inherited from
 * JsonUtils, and getMap builds the levels map with StringJsonReader turning each value into a
 * string.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;

public final class RelicInfoParser extends JsonUtils implements JsonDeserializer<RelicInfo> {
    @Override
    public final RelicInfo deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A null element returns null, while a non-object element such as an array makes
        // getAsJsonObject throw IllegalStateException.
        if (element != null) {
            JsonObject object = element.getAsJsonObject();
            RelicInfo result = new RelicInfo();
            final JsonPrimitive url = getPrimitive(object, "url");
            // getAsString also accepts numbers and booleans, so "url": 5 becomes the text "5".
            result.setUrl(url != null ? url.getAsString() : null);
            final JsonPrimitive name = getPrimitive(object, "name");
            result.setName(name != null ? name.getAsString() : null);
            final JsonPrimitive drop = getPrimitive(object, "drop");
            result.setDrop(drop != null ? drop.getAsString() : null);
            final JsonPrimitive description = getPrimitive(object, "description");
            result.setDescription(description != null ? description.getAsString() : null);
            final JsonPrimitive longDescription = getPrimitive(object, "longDescription");
            result.setLongDescription(longDescription != null ? longDescription.getAsString() : null);
            final Map<String, String> levelsMap = getMap(object.get("levels"), new StringJsonReader());
            result.setLevels(levelsMap);
            return result;
        }
        return null;
    }
}
