/*
 * Converts one JSON element of an army list into a
 * MessagesSystemArmyMovePartSuccessEntity.ArmyItem, serving as the per-element
 * JsonUtils.ElementConverter. String fields default to null and integer stats to 0 when their key
 * yields no primitive. The fractional stats speed, pillageStrength and upkeep are read through
 * JsonUtils.getDouble instead.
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
        // The element must be a JSON object. Gson's getAsJsonObject throws IllegalStateException
        // for arrays or primitives.
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemArmyMovePartSuccessEntity.ArmyItem armyItem = new MessagesSystemArmyMovePartSuccessEntity.ArmyItem();
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(content, "type");
        armyItem.setType(typePrimitive != null ? typePrimitive.getAsString() : null);
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(content, "name");
        armyItem.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        JsonPrimitive descriptionArrayPrimitive = JsonUtils.getPrimitive(content, "descriptionArray");
        // descriptionArray is read as a single string through getAsString, not as a JSON array.
        armyItem.setDescriptionArray(descriptionArrayPrimitive != null ? descriptionArrayPrimitive.getAsString() : null);
        JsonPrimitive countPrimitive = JsonUtils.getPrimitive(content, "count");
        // getAsInt parses the primitive. A numeric string such as "12" yields 12, while a
        // non-numeric one throws NumberFormatException.
        armyItem.setCount(countPrimitive != null ? countPrimitive.getAsInt() : 0);
        JsonPrimitive attackPrimitive = JsonUtils.getPrimitive(content, "attack");
        armyItem.setAttack(attackPrimitive != null ? attackPrimitive.getAsInt() : 0);
        JsonPrimitive hitPointsPrimitive = JsonUtils.getPrimitive(content, "hitPoints");
        armyItem.setHitPoints(hitPointsPrimitive != null ? hitPointsPrimitive.getAsInt() : 0);
        // Because these stats go through JsonUtils.getDouble, their default for a missing key
        // comes from that helper rather than from the inline 0 used by the integer fields.
        armyItem.setSpeed(JsonUtils.getDouble(content, "speed"));
        JsonPrimitive carryingCapacityPrimitive = JsonUtils.getPrimitive(content, "carryingCapacity");
        armyItem.setCarryingCapacity(carryingCapacityPrimitive != null ? carryingCapacityPrimitive.getAsInt() : 0);
        armyItem.setPillageStrength(JsonUtils.getDouble(content, "pillageStrength"));
        armyItem.setUpkeep(JsonUtils.getDouble(content, "upkeep"));
        JsonPrimitive descriptionPrimitive = JsonUtils.getPrimitive(content, "description");
        armyItem.setDescription(descriptionPrimitive != null ? descriptionPrimitive.getAsString() : null);
        return armyItem;
    }
}
