/*
 * Turns one JSON object describing an alliance mission into a VillageEntity.Missions.AllianceItem.
 * It reads nine keys in turn through JsonUtils.getPrimitive and passes each value to the matching
 * setter. The keys are independent of each other, so their order carries no meaning. Wherever
 * getPrimitive returns null the field gets a default instead: 0 for numbers, null for strings and
 * false for the isOwnMission flag.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class AllianceMissionParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for an array, a primitive or JSON null.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Missions.AllianceItem item = new VillageEntity.Missions.AllianceItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        item.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "from");
        item.setFrom(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "to");
        item.setTo(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "timeLeft");
        // getAsInt also parses numeric strings, so "90" gives 90, while text such as "soon" throws
        // NumberFormatException.
        item.setTimeLeft(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "type");
        item.setType(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "subType");
        item.setSubType(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "tab");
        item.setTab(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "direction");
        item.setDirection(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isOwnMission");
        item.setOwnMission(key != null ? key.getAsBoolean() : false);
        return item;
    }
}
