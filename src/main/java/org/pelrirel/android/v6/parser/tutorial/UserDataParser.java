/*
 * Gson deserializer that builds a UserData from a JSON object, reading "id", "x" and "y" as ints
 * and "username" and "distance" as strings.
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.parser.BaseParser;

public final class UserDataParser extends BaseParser implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        UserData data = new UserData();
        // The element must be a JSON object, since Gson's getAsJsonObject throws for any other
        // kind.
        JsonObject dataObject = json.getAsJsonObject();
        data.id = getInt(dataObject, "id");
        data.username = getString(dataObject, "username");
        data.distance = getString(dataObject, "distance");
        data.x = getInt(dataObject, "x");
        data.y = getInt(dataObject, "y");
        return data;
    }
}
