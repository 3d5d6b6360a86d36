/*
 * Converts one array element into a UnitRequirement with a string id and an integer value, for use
 * with JsonUtils.convertArray.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitRequirement;

class UnitRequirementParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        UnitRequirement unitRequirement = new UnitRequirement();
        JsonPrimitive jsonPrimitiveId = JsonUtils.getPrimitive(jsonObject, "id");
        // A missing id stays null rather than "0".
        unitRequirement.setId(jsonPrimitiveId != null ? jsonPrimitiveId.getAsString() : null);
        JsonPrimitive jsonPrimitiveValue = JsonUtils.getPrimitive(jsonObject, "value");
        // A missing value gives 0, which cannot be told apart from an explicit 0; a non-numeric
        // value makes getAsInt throw.
        unitRequirement.setValue(jsonPrimitiveValue != null ? jsonPrimitiveValue.getAsInt() : 0);
        return unitRequirement;
    }
}
