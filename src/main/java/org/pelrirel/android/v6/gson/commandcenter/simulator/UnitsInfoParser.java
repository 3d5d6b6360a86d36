/*
 * Converts one element of an army "units" array into a UnitsInfo for ArmyInfoEntityParser, reading
 * the same keys with the same rules as UnitsInfoAltParser.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;

class UnitsInfoParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        UnitsInfo unitsInfo = new UnitsInfo();
        JsonPrimitive jsonPrimitiveType = JsonUtils.getPrimitive(jsonObject, "type");
        unitsInfo.setType(jsonPrimitiveType != null ? jsonPrimitiveType.getAsString() : null);
        // When "fieldCount" is absent the setter is skipped, leaving UnitsInfo's default
        // untouched.
        if (jsonObject.has("fieldCount")) {
            JsonPrimitive jsonPrimitiveFieldCount = JsonUtils.getPrimitive(jsonObject, "fieldCount");
            unitsInfo.setFieldCount(jsonPrimitiveFieldCount != null ? jsonPrimitiveFieldCount.getAsInt() : 0);
        }
        if (jsonObject.has("garrisonCount")) {
            // A present key whose primitive comes back null sets the garrison count to 0.
            JsonPrimitive jsonPrimitiveGarrisonCount = JsonUtils.getPrimitive(jsonObject, "garrisonCount");
            unitsInfo.setGarrisonCount(jsonPrimitiveGarrisonCount != null ? jsonPrimitiveGarrisonCount.getAsInt() : 0);
        }
        return unitsInfo;
    }
}
