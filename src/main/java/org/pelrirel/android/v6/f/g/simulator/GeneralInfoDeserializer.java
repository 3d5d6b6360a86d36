/*
 * Builds a GeneralInfoEntity whose single GeneralInfo is read from the top level of the response
 * data object itself, not from a nested key. ResponseParser calls parseData, which hands the whole
 * object to getGeneralInfo. That method copies the scalar fields through the inherited getters and
 * turns the "skills" and "talents" sub-objects into string-to-string maps using the shared
 * EntityGson instance.
 */
package org.pelrirel.android.v6.f.g.simulator;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GeneralInfoDeserializer extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        GeneralInfoEntity entity = new GeneralInfoEntity();

        entity.generalInfo = getGeneralInfo(jsonObject);

        return entity;
    }

    /**
     * Returns null for a null object, so entity.generalInfo is then null rather than an empty
     * general.
     */
    private SimulatorEntity.GeneralInfo getGeneralInfo(JsonObject jsonObject) {
        SimulatorEntity.GeneralInfo generalInfo = null;
        if (jsonObject != null) {
            generalInfo = new SimulatorEntity.GeneralInfo();
            generalInfo.id = getInt(jsonObject, "id");
            generalInfo.setName(getString(jsonObject, "name"));
            generalInfo.img = getString(jsonObject, "img");
            generalInfo.level = getInt(jsonObject, "level");
            generalInfo.isEmperor = getBoolean(jsonObject, "isEmperor");
            generalInfo.isHeir = getBoolean(jsonObject, "isHeir");

            // A missing "skills" key makes getAsJsonObject return null, and Gson's fromJson
            // returns null for a null element, so the map is null rather than empty.
            JsonObject skillsObject = jsonObject.getAsJsonObject("skills");
            // The anonymous TypeToken subclass keeps the generic map type past erasure; with plain
            // HashMap.class, Gson could not know the value type is String, so numbers such as
            // {"a":3} are read as the text "3".
            Type mapType = new TypeToken<HashMap<String, String>>() {}.getType();
            generalInfo.skills = EntityGson.getGson().fromJson(skillsObject, mapType);

            JsonObject talentsObject = jsonObject.getAsJsonObject("talents");
            mapType = new TypeToken<HashMap<String, String>>() {}.getType();
            generalInfo.talents = EntityGson.getGson().fromJson(talentsObject, mapType);
        }
        return generalInfo;
    }

}
