/*
 * Converts one JSON object of an army list into a PelveTorArmyEntity.ArmyItem;
 * PelveTorArmyDeserializer passes it to JsonUtils.getArray for the "army" array. Missing int
 * fields (attack, hitPoints, carryingCapacity, count) become 0, missing strings become null, and
 * speed, pillageStrength and upkeep come from JsonUtils.getDouble. Free and paid revival data are
 * parsed by PelveTorArmyDeserializer.parseRevivalInfo, and only when their keys exist.
 */
package app.pelvetor.json;

import java.util.Map;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;

class ArmyItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject object = element.getAsJsonObject();
        PelveTorArmyEntity.ArmyItem item = new PelveTorArmyEntity.ArmyItem();
        JsonPrimitive attack = JsonUtils.getPrimitive(object, "attack");
        // The map view is used only to test whether the "free" and "paid" keys exist.
        Map<String, JsonElement> objectMap = object.asMap();

        item.setAttack(attack != null ? attack.getAsInt() : 0);
        JsonPrimitive hitPoints = JsonUtils.getPrimitive(object, "hitPoints");
        item.setHitPoints(hitPoints != null ? hitPoints.getAsInt() : 0);
        item.setSpeed(JsonUtils.getDouble(object, "speed"));
        JsonPrimitive carryingCapacity = JsonUtils.getPrimitive(object, "carryingCapacity");
        item.setCarryingCapacity(carryingCapacity != null ? carryingCapacity.getAsInt() : 0);
        item.setPillageStrength(JsonUtils.getDouble(object, "pillageStrength"));
        item.setUpkeep(JsonUtils.getDouble(object, "upkeep"));
        JsonPrimitive type = JsonUtils.getPrimitive(object, "type");
        item.setType(type != null ? type.getAsString() : null);
        JsonPrimitive name = JsonUtils.getPrimitive(object, "name");
        item.setName(name != null ? name.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(object, "description");
        item.setDescription(description != null ? description.getAsString() : null);
        JsonPrimitive count = JsonUtils.getPrimitive(object, "count");
        item.setCount(count != null ? count.getAsInt() : 0);

        // When a key is absent, setFree or setPaid is never called, so the item keeps whatever
        // default it was built with.
        if (objectMap.containsKey("free")) {
            item.setFree(PelveTorArmyDeserializer.parseRevivalInfo(object, "free"));
        }
        if (objectMap.containsKey("paid")) {
            item.setPaid(PelveTorArmyDeserializer.parseRevivalInfo(object, "paid"));
        }

        return item;
    }
}
