/*
 * Builds a SimulationEntity that holds the array produced by running SimulationParser over each
 * element of the "simulations" array.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;

public class SimulationEntityParser extends EntityParser {

    //region Overrides
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
        // The array is passed without a null check, so a missing "simulations" key is handled by
        // whatever convertArray does with null; the cast expects a Simulation[] back.
        Simulation[] simulations = (Simulation[]) JsonUtils.convertArray(jsonObject.getAsJsonArray("simulations"), new SimulationParser());
        SimulationEntity entity = new SimulationEntity();
        entity.setSimulations(simulations);
        return entity;
    }
    //endregion
}
