/*
 * Turns the simulations array of a response into a SimulationEntity. An anonymous NodeParser reads
 * each element into a Simulation holding the id, type, date, winner flag and the two GE values.
 * The resulting array is then set on a new entity.
 */
package org.pelrirel.android.v6.f.g.simulator;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SimulationDeserializer extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        // There is no null check here, unlike the simulations branch in SimulatorDeserializer, so
        // an absent simulations key passes null to parseNodes and the outcome depends on that
        // method.
        final JsonArray simulationsArray = jsonObject.getAsJsonArray("simulations");
        final SimulatorEntity.Simulation[] simulations = parseNodes(simulationsArray,
                new NodeParser<SimulatorEntity.Simulation>() {
                    @Override
                    public SimulatorEntity.Simulation parse(JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        SimulatorEntity.Simulation simulation = new SimulatorEntity.Simulation();
                        simulation.setId(getInt(jsonObject, "id"));
                        simulation.setType(getInt(jsonObject, "type"));
                        // The date is kept as the raw JSON string; no parsing or time-zone
                        // handling happens here.
                        simulation.setDate(getString(jsonObject, "date"));
                        simulation.isAttackerWinner = getBoolean(jsonObject, "isAttackerWinner");
                        simulation.setAttackerGE(getLong(jsonObject, "attackerGE"));
                        simulation.setDefenderGE(getLong(jsonObject, "defenderGE"));
                        return simulation;
                    }
                });
        SimulationEntity entity = new SimulationEntity();
        entity.setSimulations(simulations);
        return entity;
    }
}
