/*
 * Converts one JSON entry for an alliance castle into a
 * VillageEntity.Holdings.Alliance.CastlesItem, reading id, name, army, distance, number and
 * hasFortress. Each value comes from getPrimitive and falls back to 0, null or false when that
 * returns null. The key set and field order match RallyPointsItemParser exactly.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class CastlesItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public CastlesItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Alliance.CastlesItem castlesItem = new VillageEntity.Holdings.Alliance.CastlesItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        castlesItem.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "name");
        castlesItem.setName(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "army");
        // army and distance go through getAsInt, so a JSON 12.0 becomes 12 and a non-numeric
        // string throws NumberFormatException.
        castlesItem.setArmy(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "distance");
        castlesItem.setDistance(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        castlesItem.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "hasFortress");
        castlesItem.setHasFortress(key != null ? key.getAsBoolean() : false);
        return castlesItem;
    }
}
