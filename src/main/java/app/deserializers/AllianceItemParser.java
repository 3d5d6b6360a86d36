/*
 * Converts one JSON object from an alliance ranking list into an EvlaViaEntity.AllianceItem by
 * copying allianceId, allianceName, points and rank; a missing int becomes 0 and a missing name
 * becomes null.
 */
package app.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * Holds no state, so one instance can be given to JsonUtils.getArray for a whole result array;
 * EvlaViaDeserializer uses it for alliancesRanking.result.
 */
class AllianceItemParser implements JsonUtils.ElementConverter {
    public AllianceItemParser() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        int value;
        // Gson's getAsJsonObject throws when the element is not a JSON object, so every array
        // entry must be an object.
        JsonObject origin = jsonElement.getAsJsonObject();
        EvlaViaEntity.AllianceItem item = new EvlaViaEntity.AllianceItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "allianceId");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;
        item.setAllianceId(value);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(origin, "allianceName");
        item.setAllianceName(primitive2 == null ? null : primitive2.getAsString());
        // points is read through JsonUtils.getLong with no null check here, so a missing key gets
        // whatever that helper returns.
        item.setPoints(JsonUtils.getLong(origin, "points"));
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(origin, "rank");
        if (primitive3 != null) {
            value = primitive3.getAsInt();
        } else value = 0;
        item.setRank(value);
        return item;
    }
}
