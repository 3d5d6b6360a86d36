/*
 * Converts one alliance rally point entry into a VillageEntity.Holdings.Alliance.RallyPointsItem,
 * reading id, name, army, distance, number and hasFortress. Each field falls back to 0, null or
 * false when getPrimitive returns null. The keys match CastlesItemParser field for field.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class RallyPointsItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public RallyPointsItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Holdings.Alliance.RallyPointsItem rallyPointsItem = new VillageEntity.Holdings.Alliance.RallyPointsItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        rallyPointsItem.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "name");
        rallyPointsItem.setName(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "army");
        // getAsInt turns 30.0 into 30 and throws NumberFormatException for non-numeric text.
        rallyPointsItem.setArmy(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "distance");
        rallyPointsItem.setDistance(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "number");
        rallyPointsItem.setNumber(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "hasFortress");
        // hasFortress is true only for JSON true or the string "true" in any letter case.
        rallyPointsItem.setHasFortress(key != null ? key.getAsBoolean() : false);
        return rallyPointsItem;
    }
}
