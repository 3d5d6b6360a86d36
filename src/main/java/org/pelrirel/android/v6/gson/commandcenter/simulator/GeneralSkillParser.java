/*
 * Converts one element of the "generalSkills" array into a GeneralSkill for SimulatorEntityParser.
 * Scalar fields come through JsonUtils.getPrimitive, and the level and talent tables are handed to
 * the shared Gson instance.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.EntityGson;
import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralSkill;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.TalentInfo;

class GeneralSkillParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        GeneralSkill generalSkill = new GeneralSkill();
        JsonPrimitive jsonPrimitiveId = JsonUtils.getPrimitive(jsonObject, "id");
        // Unlike the formation and terrain parsers, a missing id stays null here rather than
        // becoming "0".
        generalSkill.setId(jsonPrimitiveId != null ? jsonPrimitiveId.getAsString() : null);
        JsonPrimitive jsonPrimitiveName = JsonUtils.getPrimitive(jsonObject, "name");
        generalSkill.setName(jsonPrimitiveName != null ? jsonPrimitiveName.getAsString() : null);
        JsonPrimitive jsonPrimitiveDescription = JsonUtils.getPrimitive(jsonObject, "description");
        generalSkill.setDescription(jsonPrimitiveDescription != null ?  jsonPrimitiveDescription.getAsString() : null);
        JsonPrimitive jsonPrimitiveInPercentage = JsonUtils.getPrimitive(jsonObject, "inPercentage");
        // The flag is false both when the key is absent and when it holds false.
        generalSkill.setInPercentage(jsonPrimitiveInPercentage != null && jsonPrimitiveInPercentage.getAsBoolean());
        JsonObject jsonObjectLevels = jsonObject.getAsJsonObject("levels");
        // Levels decode as string keys with Integer values, so {"1":5,"2":10} gives a two-entry
        // map; a missing "levels" object yields null.
        generalSkill.levels = EntityGson.getGson().fromJson(jsonObjectLevels, new TypeToken<HashMap<String, Integer>>() {}.getType());
        JsonObject jsonObjectTalentInfo = jsonObject.getAsJsonObject("talentInfo");
        // Uses the same TalentInfo value type as GeneralInfo's talents map and is likewise null
        // when the key is absent.
        generalSkill.talentInfo = EntityGson.getGson().fromJson(jsonObjectTalentInfo,  new TypeToken<HashMap<String, TalentInfo>>() {}.getType());
        return generalSkill;
    }
}
