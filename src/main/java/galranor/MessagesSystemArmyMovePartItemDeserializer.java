/*
 * Converts one element of an army array into a MessagesSystemArmyMovePartSuccessEntity.ArmyItem.
 * MessagesSystemArmyMovePartSuccessDeserializer hands it to JsonUtils.getArray as the
 * ElementConverter. String fields default to null and integer fields to 0, while speed,
 * pillageStrength and upkeep are read through JsonUtils.getDouble.
 */
package galranor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessagesSystemArmyMovePartItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement jsonElement) {
        // An element that is not a JSON object makes getAsJsonObject throw IllegalStateException,
        // which propagates out of convert.
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemArmyMovePartSuccessEntity.ArmyItem armyItem = new MessagesSystemArmyMovePartSuccessEntity.ArmyItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "type");
        armyItem.setType(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive primitive1 = JsonUtils.getPrimitive(content, "name");
        armyItem.setName(primitive1 != null ? primitive1.getAsString() : null);
        // descriptionArray is stored through getAsString, so the setter receives its value as one
        // string.
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(content, "descriptionArray");
        armyItem.setDescriptionArray(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(content, "count");
        armyItem.setCount(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(content, "attack");
        armyItem.setAttack(primitive4 != null ? primitive4.getAsInt() : 0);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(content, "hitPoints");
        armyItem.setHitPoints(primitive5 != null ? primitive5.getAsInt() : 0);
        // The three double-valued fields have no null check here, so for a missing key they get
        // whatever JsonUtils.getDouble returns.
        armyItem.setSpeed(JsonUtils.getDouble(content, "speed"));
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(content, "carryingCapacity");
        armyItem.setCarryingCapacity(primitive6 != null ? primitive6.getAsInt() : 0);
        armyItem.setPillageStrength(JsonUtils.getDouble(content, "pillageStrength"));
        armyItem.setUpkeep(JsonUtils.getDouble(content, "upkeep"));
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(content, "description");
        armyItem.setDescription(primitive7 != null ? primitive7.getAsString() : null);
        return armyItem;
    }
}
