/*
 * A Gson deserializer that builds a SpyMission from one JSON object: ids, name, spy count and
 * state, travel time and map position. Although it extends JsonUtils, every helper call is written
 * with the class name.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class SpyMissionParser extends JsonUtils implements JsonDeserializer<SpyMission> {
    @Override
    public SpyMission deserialize(JsonElement json, Type type,
                                  JsonDeserializationContext context) throws JsonParseException {

        // A Java null returns null. A JsonNull element passes this check, and getAsJsonObject
        // throws IllegalStateException for it or for any other non-object.
        if (json == null) {
            return null;
        }

        JsonObject obj = json.getAsJsonObject();
        SpyMission spyMission = new SpyMission();
        JsonPrimitive missionId = JsonUtils.getPrimitive(obj, "missionId");
        spyMission.setMissionId(missionId != null ? missionId.getAsInt() : 0);
        JsonPrimitive id = JsonUtils.getPrimitive(obj, "id");
        spyMission.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(obj, "name");
        spyMission.setName(name != null ? name.getAsString() : null);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(obj, "spyCount");
        spyMission.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
        JsonPrimitive spyState = JsonUtils.getPrimitive(obj, "spyState");
        spyMission.setSpyState(spyState != null ? spyState.getAsInt() : 0);
        // Unlike the int fields around it, travelTime goes through JsonUtils.getLong, so the
        // setter receives whatever getLong yields when the key is missing.
        spyMission.setTravelTime(JsonUtils.getLong(obj, "travelTime"));
        // A missing posX or posY defaults to 0, which cannot be told apart from a real position at
        // the origin.
        JsonPrimitive posX = JsonUtils.getPrimitive(obj, "posX");
        spyMission.setPosX(posX != null ? posX.getAsInt() : 0);
        JsonPrimitive posY = JsonUtils.getPrimitive(obj, "posY");
        spyMission.setPosY(posY != null ? posY.getAsInt() : 0);

        return spyMission;
    }
}
