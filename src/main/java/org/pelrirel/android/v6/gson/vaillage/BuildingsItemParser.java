/*
 * Maps one JSON building entry onto a VillageEntity.BuildingsItem: type id, click flag, map
 * position, badge position, four text fields and two countdowns. Most fields use getPrimitive with
 * a 0, false or null fallback. The two time-left values go through JsonUtils.getLong instead, so
 * their fallback is whatever that helper returns.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class BuildingsItemParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.BuildingsItem item = new VillageEntity.BuildingsItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "buildingTypeId");
        item.setBuildingTypeId(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "isNotClickable");
        // getAsBoolean is true for a JSON true or the string "true" in any letter case; other
        // values, such as the number 1, give false.
        item.setNotClickable(key != null ? key.getAsBoolean() : false);
        key = JsonUtils.getPrimitive(jsonObject, "x");
        item.setX(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "y");
        item.setY(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "badgeX");
        item.setBadgeX(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "badgeY");
        item.setBadgeY(key != null ? key.getAsInt() : 0);
        key = JsonUtils.getPrimitive(jsonObject, "img");
        item.setImg(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "stage");
        item.setStage(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "view");
        item.setView(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "level");
        // level is kept as a string, not an int; getAsString turns a JSON number 5 into the text
        // "5".
        item.setLevel(key != null ? key.getAsString() : null);
        // Unlike the fields above, timeLeft and researchTimeLeft are read as long values and have
        // no null check at this level.
        item.setTimeLeft(JsonUtils.getLong(jsonObject, "timeLeft"));
        item.setResearchTimeLeft(JsonUtils.getLong(jsonObject, "researchTimeLeft"));
        return item;
    }
}
