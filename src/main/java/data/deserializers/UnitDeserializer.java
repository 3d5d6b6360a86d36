/*
 * Converts one element of the units array into a UnitsItem. Integer stats and counts default to 0
 * and text fields default to null when their keys are missing. Speed, pillage strength and upkeep
 * are read through JsonUtils.getDouble as fractional values. Unlike the other item converters,
 * type is read as a string here.
 */
package data.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.UnitsItem;

class UnitDeserializer implements JsonUtils.ElementConverter {

    @Override
    public Serializable convert(JsonElement json) {
        JsonObject innerItemJson = json.getAsJsonObject();
        UnitsItem unitsItem = new UnitsItem();
        JsonPrimitive jsonValue = JsonUtils.getPrimitive(innerItemJson, "attack");
        unitsItem.setAttack(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "hitPoints");
        unitsItem.setHitPoints(jsonValue == null ? 0 : jsonValue.getAsInt());
        // Speed, like pillageStrength and upkeep, may be fractional, so it is read as a double
        // through JsonUtils.getDouble instead of as a primitive with an int default.
        unitsItem.setSpeed(JsonUtils.getDouble(innerItemJson, "speed"));
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "carryingCapacity");
        unitsItem.setCarryingCapacity(jsonValue == null ? 0 : jsonValue.getAsInt());
        unitsItem.setPillageStrength(JsonUtils.getDouble(innerItemJson, "pillageStrength"));
        unitsItem.setUpkeep(JsonUtils.getDouble(innerItemJson, "upkeep"));
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "type");
        // For units, type is kept as text, whereas equipped and placeholder items store it as an
        // int.
        unitsItem.setType(jsonValue == null ? null : jsonValue.getAsString());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "name");
        unitsItem.setName(jsonValue == null ? null : jsonValue.getAsString());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "fieldCount");
        unitsItem.setFieldCount(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "garrisonCount");
        unitsItem.setGarrisonCount(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(innerItemJson, "description");
        unitsItem.setDescription(jsonValue == null ? null : jsonValue.getAsString());
        return unitsItem;
    }

    public UnitDeserializer() {}
}
