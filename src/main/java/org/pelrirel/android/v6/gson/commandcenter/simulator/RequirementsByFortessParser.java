/*
 * Turns a JSON object into a SimulatorEntity.RequirementsByFortess. The whole object is read as a
 * map from string keys to integer values through the shared EntityGson instance, and that map is
 * stored on a new model.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

import app.json.EntityGson;
import app.json.JsonUtils;

class RequirementsByFortessParser implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement src) {
        JsonObject jsonObject = src.getAsJsonObject();
        SimulatorEntity.RequirementsByFortess model = new SimulatorEntity.RequirementsByFortess();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Integer values
        // rather than its default Double numbers. The raw HashMap cast only satisfies the
        // compiler.
        HashMap<String, Integer> values = (HashMap) EntityGson.getGson().fromJson(jsonObject, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        model.setValues(values);
        return model;
    }

    public RequirementsByFortessParser() {
    }
}
