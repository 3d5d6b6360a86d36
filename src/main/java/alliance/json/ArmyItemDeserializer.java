/*
 * Converts one JSON object from an army listing into an AllianceMemberAmiesEntity.ArmyItem,
 * serving as a JsonUtils.ElementConverter. Text fields fall back to null and integer stats to 0
 * when getPrimitive yields nothing. Speed, pillageStrength and upkeep go through
 * JsonUtils.getDouble instead, so they can hold fractions.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;

class ArmyItemDeserializer implements ElementConverter {
    public ArmyItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for anything else, so a malformed entry makes this call throw.
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberAmiesEntity.ArmyItem armyItem = new AllianceMemberAmiesEntity.ArmyItem();
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(object, "type");
        armyItem.type = typePrimitive != null ? typePrimitive.getAsString() : null;
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        armyItem.name = namePrimitive != null ? namePrimitive.getAsString() : null;
        JsonPrimitive descriptionPrimitive = JsonUtils.getPrimitive(object, "description");
        armyItem.description = descriptionPrimitive != null ? descriptionPrimitive.getAsString() : null;
        JsonPrimitive countPrimitive = JsonUtils.getPrimitive(object, "count");
        armyItem.count = countPrimitive != null ? countPrimitive.getAsInt() : 0;
        JsonPrimitive attackPrimitive = JsonUtils.getPrimitive(object, "attack");
        armyItem.attack = attackPrimitive != null ? attackPrimitive.getAsInt() : 0;
        JsonPrimitive hitPointsPrimitive = JsonUtils.getPrimitive(object, "hitPoints");
        armyItem.hitPoints = hitPointsPrimitive != null ? hitPointsPrimitive.getAsInt() : 0;
        // Unlike the integer stats around it, speed is read as a double, so a value such as 1.5 is
        // kept rather than truncated to 1.
        armyItem.speed = JsonUtils.getDouble(object, "speed");
        JsonPrimitive carryingCapacityPrimitive = JsonUtils.getPrimitive(object, "carryingCapacity");
        armyItem.carryingCapacity = carryingCapacityPrimitive != null ? carryingCapacityPrimitive.getAsInt() : 0;
        armyItem.pillageStrength = JsonUtils.getDouble(object, "pillageStrength");
        armyItem.upkeep = JsonUtils.getDouble(object, "upkeep");
        return armyItem;
    }
}
