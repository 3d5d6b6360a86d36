/*
 * Gson deserializer that builds an NPCData from a JSON object by copying its integer fields "id",
 * "num", "ownerId", "x" and "y".
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.parser.BaseParser;

public final class NPCDataParser extends BaseParser
        implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json,
            Type typeOfT, JsonDeserializationContext context) {
        NPCData data = new NPCData();
        // The element must be a JSON object, since Gson's getAsJsonObject throws for any other
        // kind.
        JsonObject jsonObject = json.getAsJsonObject();
        data.id = getInt(jsonObject, "id");
        data.num = getInt(jsonObject, "num");
        data.ownerId = getInt(jsonObject, "ownerId");
        data.x = getInt(jsonObject, "x");
        data.y = getInt(jsonObject, "y");
        return data;
    }
}
