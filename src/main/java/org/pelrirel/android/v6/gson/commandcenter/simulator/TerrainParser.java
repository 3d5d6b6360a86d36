/*
 * Converts one element of the "terrains" array into a Terrain for SimulatorEntityParser, reading
 * an id and a name.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain;

class TerrainParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Terrain terrain = new Terrain();
        JsonPrimitive jsonPrimitiveId = JsonUtils.getPrimitive(jsonObject, "id");
        // As in FormationParser, a missing id becomes the string "0" while a missing name stays
        // null; a non-object element makes getAsJsonObject throw.
        terrain.setId(jsonPrimitiveId != null ? jsonPrimitiveId.getAsString() : "0");
        JsonPrimitive jsonPrimitiveName = JsonUtils.getPrimitive(jsonObject, "name");
        terrain.setName(jsonPrimitiveName != null ? jsonPrimitiveName.getAsString() : null);
        return terrain;
    }
}
