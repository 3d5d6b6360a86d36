/*
 * Converts one JSON object for a personal mission into a VillageEntity.Missions.PersonalItem. It
 * reads the nine keys AllianceMissionParser reads plus enemyHoldingType and isHoldingDestroyed,
 * eleven in all. Each key has a 0, null or false fallback for when getPrimitive returns null.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class PersonalMissionParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.Missions.PersonalItem item = new VillageEntity.Missions.PersonalItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id");
        item.setId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "from");
        item.setFrom(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "to");
        item.setTo(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "timeLeft");
        // Mission timeLeft is an int read with getAsInt, unlike the building countdowns read
        // through JsonUtils.getLong; a value above 2147483647 does not fit.
        item.setTimeLeft(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "type");
        item.setType(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "subType");
        item.setSubType(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "enemyHoldingType");
        // An absent key gives 0, so a 0 here cannot be told apart from a missing value.
        item.setEnemyHoldingType(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "tab");
        item.setTab(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "direction");
        item.setDirection(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isOwnMission");
        item.setOwnMission(key != null ? key.getAsBoolean() : false);
        key = JsonUtils.getPrimitive(jsonObject, "isHoldingDestroyed");
        // getAsBoolean gives true only for JSON true or the string "true" in any letter case.
        item.setHoldingDestroyed(key != null ? key.getAsBoolean() : false);
        return item;
    }
}
