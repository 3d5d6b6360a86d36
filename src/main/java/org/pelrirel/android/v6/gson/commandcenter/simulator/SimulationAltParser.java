/*
 * Converts one element of the "simulations" array into a Simulation for SimulatorEntityParser,
 * reading the same keys with the same defaults as SimulationParser.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;

class SimulationAltParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Simulation simulation = new Simulation();
        JsonPrimitive jsonPrimitiveId = JsonUtils.getPrimitive(jsonObject, "id");
        // Missing id and type both become 0, and a missing date stays null.
        simulation.setId(jsonPrimitiveId != null ? jsonPrimitiveId.getAsInt() : 0);
        JsonPrimitive jsonPrimitiveType = JsonUtils.getPrimitive(jsonObject, "type");
        simulation.setType(jsonPrimitiveType != null ? jsonPrimitiveType.getAsInt() : 0);
        JsonPrimitive jsonPrimitiveDate = JsonUtils.getPrimitive(jsonObject, "date");
        simulation.setDate(jsonPrimitiveDate != null ? jsonPrimitiveDate.getAsString() : null);
        JsonPrimitive jsonPrimitiveIsAttackerWinner = JsonUtils.getPrimitive(jsonObject, "isAttackerWinner");
        // The attacker-winner flag is false when the key is absent.
        simulation.setAttackerWinner(jsonPrimitiveIsAttackerWinner != null && jsonPrimitiveIsAttackerWinner.getAsBoolean());
        // The two GE amounts go through JsonUtils.getLong instead of a null-checked primitive, so
        // their value for a missing key is whatever that helper returns.
        simulation.setAttackerGE(JsonUtils.getLong(jsonObject, "attackerGE"));
        simulation.setDefenderGE(JsonUtils.getLong(jsonObject, "defenderGE"));
        return simulation;
    }
}
