/*
 * Builds an ArmyInfoEntity from one JSON object. It reads the side number and turns the optional
 * army object into an ArmyInfo with its totals and a list of units. It then converts the
 * parameters object into a String-to-Integer map through the shared Gson instance. An anonymous
 * NodeParser reads each unit element, taking its type and setting field and garrison counts only
 * when those keys exist.
 */
package org.pelrirel.android.v6.f.g.simulator;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import app.json.EntityGson;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ArmyInfoDeserializer extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        ArmyInfoEntity entity = new ArmyInfoEntity();

        entity.side = getInt(jsonObject, "side");

        // getAsJsonObject returns null when the key is absent, so armyInfo stays null and the
        // entity carries no army at all rather than an empty one.
        JsonObject armyObject = jsonObject.getAsJsonObject("army");
        SimulatorEntity.ArmyInfo armyInfo = null;
        if (armyObject != null) {
            armyInfo = new SimulatorEntity.ArmyInfo();
            armyInfo.setCarryingCapacity(getLong(armyObject, "carryingCapacity"));
            armyInfo.setGoldEquivalent(getLong(armyObject, "goldEquivalent"));
            armyInfo.setPillageStrength(getLong(armyObject, "pillageStrength"));
            final JsonArray unitsArray = armyObject.getAsJsonArray("units");
            if (unitsArray != null) {
                // units is assigned only when the array exists; otherwise it keeps the ArmyInfo
                // default.
                armyInfo.units = parseNodes(unitsArray,
                        new NodeParser<SimulatorEntity.UnitsInfo>() {
                            @Override
                            public SimulatorEntity.UnitsInfo parse(JsonElement element) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                SimulatorEntity.UnitsInfo unitsInfo = new SimulatorEntity.UnitsInfo();
                                unitsInfo.type = getString(jsonObject, "type");
                                // A count is set only when its key is present, so a unit that
                                // lists just garrisonCount leaves its field count at the UnitsInfo
                                // default instead of whatever getInt would return for a missing
                                // key.
                                if (jsonObject.has("fieldCount"))
                                    unitsInfo.setFieldCount(getInt(jsonObject, "fieldCount"));
                                if (jsonObject.has("garrisonCount"))
                                    unitsInfo.setGarrisonCount(getInt(jsonObject, "garrisonCount"));
                                return unitsInfo;
                            }
                        });
            }
        }
        entity.armyInfo = armyInfo;

        JsonObject parametersObject = jsonObject.getAsJsonObject("parameters");
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type, which
        // HashMap.class would erase. An absent parameters object makes Gson's fromJson return a
        // null map.
        Type mapType = new TypeToken<HashMap<String, Integer>>() {}.getType();
        entity.parameters = EntityGson.getGson().fromJson(parametersObject, mapType);

        return entity;
    }
}
