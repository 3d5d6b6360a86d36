/*
 * Maps one unit JSON object onto a SimulatorEntity.UnitsFullInfo, one field after another, as a
 * JsonUtils.ElementConverter. When JsonUtils.getPrimitive returns null, string fields fall back to
 * null and integer fields fall back to 0. The fractional speed, pillageStrength and upkeep values
 * come straight from JsonUtils.getDouble. The nested requirements array is converted element by
 * element with a new UnitRequirementParser.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

import app.json.JsonUtils;

class UnitsFullInfoParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // only object entries may be passed in.
        JsonObject jsonObject = element.getAsJsonObject();
        SimulatorEntity.UnitsFullInfo item = new SimulatorEntity.UnitsFullInfo();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        item.setType(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        item.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "description");
        item.setDescription(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "attack");
        // getAsInt narrows a numeric value such as 12.7 to 12, and throws NumberFormatException on
        // text that is not an integer.
        item.setAttack(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hitPoints");
        item.setHitPoints(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        item.setSpeed(JsonUtils.getDouble(jsonObject, "speed"));
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "carryingCapacity");
        item.setCarryingCapacity(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        item.setPillageStrength(JsonUtils.getDouble(jsonObject, "pillageStrength"));
        item.setUpkeep(JsonUtils.getDouble(jsonObject, "upkeep"));
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "goldEquivalent");
        item.setGoldEquivalent(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // Gson's getAsJsonArray yields null when the requirements key is missing and throws
        // ClassCastException when the value is not an array. The cast to UnitRequirement[] fails
        // at run time unless convertArray returns an array of that type.
        item.setRequirements((SimulatorEntity.UnitRequirement[]) JsonUtils.convertArray(jsonObject.getAsJsonArray("requirements"), new UnitRequirementParser()));
        return item;
    }

    public UnitsFullInfoParser() {
    }
}
